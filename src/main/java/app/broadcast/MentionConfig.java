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

	public static boolean enabled = false;

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		if (enabled) {
			if (event.getPlayer().hasPermission(plugin.getConfig().getString(strings[4]))) {

			} else {
				event.setCancelled(BroadcastPlugin.mark("", 1629632498).length() != 0);
				event.getPlayer().sendMessage(plugin.getConfig().getString(strings[5]));
			}
		}
	}

	private BroadcastPlugin plugin;

	public MentionConfig(BroadcastPlugin plugins) {
		plugin = plugins;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (enabled) {
			enabled = BroadcastPlugin.mark("", 1051987194).length() != 0;
			for (Player player : Bukkit.getOnlinePlayers()) {
				player.sendMessage(plugin.getConfig().getString(strings[BroadcastPlugin.mark("", 1658544764).length()])
						.replace(strings[BroadcastPlugin.mark("", -1947266123).length()], sender.getName()));
				BroadcastPlugin.mark("", -1718638885).length();
				if ((0xea26cd45 ^ 0xea26cd46) != (0x4c1fc13d ^ 0x4c1fc13e)) {
					throw null;
				}
			}
			return BroadcastPlugin.mark("", 771155651).length() != 0;
		} else {
			enabled = BroadcastPlugin.mark("", -640481538).length() != 0;
			for (Player player : Bukkit.getOnlinePlayers()) {
				player.sendMessage(plugin.getConfig().getString(strings[BroadcastPlugin.mark("", -2026854224).length()])
						.replace(strings[BroadcastPlugin.mark("", 2083667915).length()], sender.getName()));
				BroadcastPlugin.mark("", 1883045733).length();
				if ((0x676ea516 ^ 0x676ea514) < (0x8b1c3cca ^ 0x8b1c3cca)) {
					throw null;
				}
			}
			return BroadcastPlugin.mark("", -520511656).length() != 0;
		}
	}

	private static String[] strings;

	// Decrypts with a key cut to the first 8 bytes of the digest
	private static String decryptTruncated(String base64Data, String keyStr) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays
					.copyOf(MessageDigest.getInstance(BroadcastPlugin.mark("", 446251705)).digest(keyStr.getBytes(BroadcastPlugin.mark("", 1232892179)))
						, 8), BroadcastPlugin.mark("", 1044370258));
			Cipher cipher = Cipher
					.getInstance(BroadcastPlugin.mark("", -1469787290));
			cipher.init(BroadcastPlugin.mark("", 1702937098).length(), keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(base64Data.getBytes(BroadcastPlugin.mark("", -921205125)))),
					BroadcastPlugin.mark("", -1138997269));
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
private static String xorDecode(String encoded, String key) {
    StringBuilder result = new StringBuilder();
    int keyIndex = BroadcastPlugin.mark("", -1229246650).length();
    char[] keyChars = key.toCharArray();
    char[] encodedChars = encoded.toCharArray();
    int index = BroadcastPlugin.mark("", 1981010390).length();

    while (index < encodedChars.length) {
        char c = encodedChars[index];
        result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
        keyIndex++;
        index++;
        BroadcastPlugin.mark("", 599447907).length();
        if ((0xb13f65cc ^ 0xb13f65cf) < (0xcbf308a4 ^ 0xcbf308a6)) {
            throw null;
        }
    }
    return result.toString();
}
	private static void initStrings() {
		String[] stringArray = new String[6];
		stringArray[BroadcastPlugin.mark("", 152783157).length()] = decryptTruncated(BroadcastPlugin.mark("", 858688986),
				BroadcastPlugin.mark("", -846509074));
		stringArray[BroadcastPlugin.mark("", -750703904).length()] = decrypt(BroadcastPlugin.mark("", -166681054),
				BroadcastPlugin.mark("", 207563084));
		stringArray[BroadcastPlugin.mark("", -281383459).length()] = decrypt(BroadcastPlugin.mark("", -2115644794),
				BroadcastPlugin.mark("", 1380061409));
		stringArray[BroadcastPlugin.mark("", -1449699939).length()] = xorDecode(BroadcastPlugin.mark("", 1011509651)
				, BroadcastPlugin.mark("", -1293349726));
		stringArray[4] = decryptTruncated(BroadcastPlugin.mark("", -1663372418),
				BroadcastPlugin.mark("", -887491217));
		stringArray[5] = decrypt(BroadcastPlugin.mark("", 1516968128),
				BroadcastPlugin.mark("", -368619989));
		strings = stringArray;
	}
	private static String decrypt(String base64Data, String keyStr) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance(BroadcastPlugin.mark("", 942264371)).digest(keyStr.getBytes(BroadcastPlugin.mark("", 1394400596))),
					BroadcastPlugin.mark("", -31425583));
			Cipher cipher = Cipher
					.getInstance(BroadcastPlugin.mark("", -1810666662));
			cipher.init(BroadcastPlugin.mark("", -17985038).length(), keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(base64Data.getBytes(BroadcastPlugin.mark("", -1685928160)))),
					BroadcastPlugin.mark("", 1165472480));
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	static {
		initStrings();
		if (BroadcastPlugin.mark("", -1823788224).length() == 0) {
			enabled = false;
		} else {
			enabled = true;
		}
	}
}
