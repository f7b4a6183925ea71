/*
 * Handles a command by reloading the plugin's config from disk and sending the sender one message
 * from a string table. The table is filled once, in the static initializer, by Base64-decoding a
 * string and decrypting it with a key that is hashed into a secret key. Its size, its index, the
 * algorithm names, the charsets and the cipher's operation mode all come from
 * MentionPlugin.decodeString.
 */
package app.broadcast;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadCommand
	implements CommandExecutor
{
	private MentionPlugin plugin;
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		plugin.reloadConfig();
		// The index is the length of a decoded string, so it must fall below the table size set in
		// initStrings; if decryption failed, that slot holds null.
		sender.sendMessage(strings[MentionPlugin.decodeString("", 1756595504).length()]);
		// The command reports success only when this decoded string is non-empty.
		return MentionPlugin.decodeString("", -1271313678).length() != 0;
	}
	
	static {
		initStrings();
	}
	
	private static String[] strings;
	
	// Indices, sizes and cipher parameters are all produced by the plugin's string table
	private static void initStrings() {
		strings = new String[MentionPlugin.decodeString("", -800376044).length()];
		strings[MentionPlugin.decodeString("", 1965167293).length()] = decrypt(
				MentionPlugin.decodeString("", -1838191546),
				MentionPlugin.decodeString("", 670012921));
	}
	
	private static String decrypt(String string, String key) {
		try {
			SecretKeySpec k = new SecretKeySpec(
					MessageDigest.getInstance(MentionPlugin.decodeString("", -1877604897))
							.digest(key.getBytes(MentionPlugin.decodeString("", 1778537519))),
					MentionPlugin.decodeString("", -263503947));
			
			Cipher cipher = Cipher.getInstance(MentionPlugin.decodeString("", -106337857));
			cipher.init(MentionPlugin.decodeString("", -1850664252).length(), k);

			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(string.getBytes(MentionPlugin.decodeString("", -610446941)))),
					MentionPlugin.decodeString("", 1965297530));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached only after a failure has been printed, which leaves the table entry null.
		return null;
	}
	
	public ReloadCommand(MentionPlugin plugin) {
		this.plugin = plugin;
	}
}
