package app.broadcast;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class SecondCommandExecutor
	implements CommandExecutor
{
	private MainPlugin plugin;
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		plugin.reloadConfig();
		sender.sendMessage(strings[MainPlugin.resolveString("", 1756595504).length()]);
		return MainPlugin.resolveString("", -1271313678).length() != 0;
	}
	
	static {
		initStrings();
	}
	
	private static String[] strings;
	
	// Indices, sizes and cipher parameters are all produced by the plugin's string table
	private static void initStrings() {
		strings = new String[MainPlugin.resolveString("", -800376044).length()];
		strings[MainPlugin.resolveString("", 1965167293).length()] = decrypt(
				MainPlugin.resolveString("", -1838191546),
				MainPlugin.resolveString("", 670012921));
	}
	
	private static String decrypt(String string, String key) {
		try {
			SecretKeySpec k = new SecretKeySpec(
					MessageDigest.getInstance(MainPlugin.resolveString("", -1877604897))
							.digest(key.getBytes(MainPlugin.resolveString("", 1778537519))),
					MainPlugin.resolveString("", -263503947));
			
			Cipher cipher = Cipher.getInstance(MainPlugin.resolveString("", -106337857));
			cipher.init(MainPlugin.resolveString("", -1850664252).length(), k);

			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(string.getBytes(MainPlugin.resolveString("", -610446941)))),
					MainPlugin.resolveString("", 1965297530));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public SecondCommandExecutor(MainPlugin plugin) {
		this.plugin = plugin;
	}
}
