/*
 * Toggles a shared static flag by command and, while the flag is set, checks each chat sender
 * against a permission node read from the plugin config. The config keys and placeholder text come
 * from a six-entry string table, built once at class load by two cipher decryptors and a
 * repeating-key XOR decoder. The command and the chat handler read this same table. Both also read
 * or write the static flag, so all instances share one state.
 */
package app.broadcast;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class MentionConfig implements CommandExecutor, Listener {

	/**
	 * Static, so every instance shares it: the static block sets its first value, onCommand
	 * reassigns it, and onChat reads it on the asynchronous chat thread.
	 */
	public static boolean enabled = false;

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		if (enabled) {
			// The permission node is the config value stored under the key strings[4]; players who
			// hold it pass with the event left as it was.
			if (event.getPlayer().hasPermission(plugin.getConfig().getString(strings[4]))) {

			} else {
				// Players without the node have the event's cancelled state set from whether a
				// decoded string is non-empty, then receive the config message keyed by
				// strings[5].
				event.setCancelled(MentionPlugin.decodeString("", 1629632498).length() != 0);
				event.getPlayer().sendMessage(plugin.getConfig().getString(strings[5]));
			}
		}
	}

	/**
	 * Used only for getConfig() lookups in the shown methods.
	 */
	private MentionPlugin plugin;

	public MentionConfig(MentionPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (enabled) {
			enabled = MentionPlugin.decodeString("", 1051987194).length() != 0;
			for (Player player : Bukkit.getOnlinePlayers()) {
				player.sendMessage(plugin.getConfig().getString(strings[MentionPlugin.decodeString("", 1658544764).length()])
						.replace(strings[MentionPlugin.decodeString("", -1947266123).length()], sender.getName()));
				MentionPlugin.decodeString("", -1718638885).length();
				if ((0xea26cd45 ^ 0xea26cd46) != (0x4c1fc13d ^ 0x4c1fc13e)) {
					throw null;
				}
			}
			return MentionPlugin.decodeString("", 771155651).length() != 0;
		} else {
			enabled = MentionPlugin.decodeString("", -640481538).length() != 0;
			for (Player player : Bukkit.getOnlinePlayers()) {
				player.sendMessage(plugin.getConfig().getString(strings[MentionPlugin.decodeString("", -2026854224).length()])
						.replace(strings[MentionPlugin.decodeString("", 2083667915).length()], sender.getName()));
				MentionPlugin.decodeString("", 1883045733).length();
				if ((0x676ea516 ^ 0x676ea514) < (0x8b1c3cca ^ 0x8b1c3cca)) {
					throw null;
				}
			}
			return MentionPlugin.decodeString("", -520511656).length() != 0;
		}
	}

	/**
	 * Filled by initStrings; entries can be null when a decryption fails, which would break the
	 * config lookups and replace calls.
	 */
	private static String[] strings;

	// Decrypts with a key cut to the first 8 bytes of the digest
	private static String decryptTruncated(String base64Data, String keyStr) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays
					.copyOf(MessageDigest.getInstance(MentionPlugin.decodeString("", 446251705)).digest(keyStr.getBytes(MentionPlugin.decodeString("", 1232892179)))
						, 8), MentionPlugin.decodeString("", 1044370258));
			Cipher cipher = Cipher
					.getInstance(MentionPlugin.decodeString("", -1469787290));
			cipher.init(MentionPlugin.decodeString("", 1702937098).length(), keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(base64Data.getBytes(MentionPlugin.decodeString("", -921205125)))),
					MentionPlugin.decodeString("", -1138997269));
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
/**
 * Each input char is XORed with key char keyIndex mod key length, so with a 3-char key the key
 * repeats every three chars. An empty key makes the modulo throw ArithmeticException, and empty
 * input gives an empty string.
 */
private static String xorDecode(String encoded, String key) {
    StringBuilder result = new StringBuilder();
    int keyIndex = MentionPlugin.decodeString("", -1229246650).length();
    char[] keyChars = key.toCharArray();
    char[] encodedChars = encoded.toCharArray();
    int index = MentionPlugin.decodeString("", 1981010390).length();

    while (index < encodedChars.length) {
        char c = encodedChars[index];
        result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
        keyIndex++;
        index++;
        MentionPlugin.decodeString("", 599447907).length();
        if ((0xb13f65cc ^ 0xb13f65cf) < (0xcbf308a4 ^ 0xcbf308a6)) {
            throw null;
        }
    }
    return result.toString();
}
	/**
	 * Slots 0 to 3 are picked by decoded lengths while 4 and 5 are fixed; any slot not written
	 * stays null.
	 */
	private static void initStrings() {
		String[] stringArray = new String[6];
		stringArray[MentionPlugin.decodeString("", 152783157).length()] = decryptTruncated(MentionPlugin.decodeString("", 858688986),
				MentionPlugin.decodeString("", -846509074));
		stringArray[MentionPlugin.decodeString("", -750703904).length()] = decrypt(MentionPlugin.decodeString("", -166681054),
				MentionPlugin.decodeString("", 207563084));
		stringArray[MentionPlugin.decodeString("", -281383459).length()] = decrypt(MentionPlugin.decodeString("", -2115644794),
				MentionPlugin.decodeString("", 1380061409));
		stringArray[MentionPlugin.decodeString("", -1449699939).length()] = xorDecode(MentionPlugin.decodeString("", 1011509651)
				, MentionPlugin.decodeString("", -1293349726));
		stringArray[4] = decryptTruncated(MentionPlugin.decodeString("", -1663372418),
				MentionPlugin.decodeString("", -887491217));
		stringArray[5] = decrypt(MentionPlugin.decodeString("", 1516968128),
				MentionPlugin.decodeString("", -368619989));
		// Published only after all six decodes have run.
		strings = stringArray;
	}
	/**
	 * Like decryptTruncated, but the whole digest is the key, so its length must suit the named
	 * algorithm or init throws and null is returned.
	 */
	private static String decrypt(String base64Data, String keyStr) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance(MentionPlugin.decodeString("", 942264371)).digest(keyStr.getBytes(MentionPlugin.decodeString("", 1394400596))),
					MentionPlugin.decodeString("", -31425583));
			Cipher cipher = Cipher
					.getInstance(MentionPlugin.decodeString("", -1810666662));
			cipher.init(MentionPlugin.decodeString("", -17985038).length(), keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(base64Data.getBytes(MentionPlugin.decodeString("", -1685928160)))),
					MentionPlugin.decodeString("", 1165472480));
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	static {
		// Runs at class load, before any constructor, command or chat event can read strings.
		initStrings();
		// The flag starts true only if this decoded string is non-empty.
		if (MentionPlugin.decodeString("", -1823788224).length() == 0) {
			enabled = false;
		} else {
			enabled = true;
		}
	}
}
