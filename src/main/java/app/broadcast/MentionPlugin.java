/*
 * Sets up a Bukkit plugin that logs on enable and disable, writes its default config, and
 * registers two chat listeners and three command executors. Every log message and command name is
 * read from a static string table. A static initializer fills that table by decoding and
 * decrypting embedded strings, so the table is complete before any instance exists.
 */
package app.broadcast;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MentionPlugin extends JavaPlugin {
    /**
     * This initializer indexes the static table. It works because class initialization, including
     * initStrings, finishes before any instance field initializer runs.
     */
    public Logger logger = Logger.getLogger(strings[decodeString("", 1039372143).length()]);

    private static String[] strings;
    /**
     * Builds an AES-style key from the password's digest, cut down by Arrays.copyOf to a length
     * computed from the XOR constants. It then decrypts the input with the cipher named by a
     * decoded string.
     */
    private static String decryptTruncated(String encryptedStr, String password) {
        try {
            // Derive the key from a truncated digest of the password
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(decodeString("", -237657)).digest(password.getBytes(decodeString("", -1335384555))), 0xaf545e3f ^ 0xaf545ea7 ^ (0x1e039a52 ^ 0x1e039ac2)), decodeString("", 1121814283));

            Cipher cipher = Cipher.getInstance(decodeString("", 40795526));

            // Decrypt the string
            cipher.init(decodeString("", -2015394815).length(), secretKey);
            // The input is Base64 text, so it is turned into bytes and decoded before doFinal
            // decrypts it in the mode that init set.
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedStr.getBytes(decodeString("", 984909561))));

            // Return the decrypted string
            return new String(decryptedBytes, decodeString("", 1986524969));
        } catch (Exception e) {
            // Any failure, such as a bad key or bad padding, yields null, and initStrings stores
            // that null in the table slot.
            e.printStackTrace();
            return null;
        }
    }

    // XORs every character with the key
    public static String decodeString(String defaultValue, int key) {
		// XOR is its own inverse, so calling this twice with the same key gives back the input.
		// For example, "a" with key 1 becomes "`".
		char[] result = defaultValue.toCharArray();
		for (int i = 0; i < result.length; i++) {
			// The cast keeps only the low 16 bits of the key, so keys that differ only above bit
			// 15 decode the same way.
			result[i] ^= (char) key;
		}
		return new String(result);
	}

    static {
        initStrings();
    }

    private static void initStrings() {
        // The table size comes from XOR constants, and every index written below must fall within
        // it.
        strings = new String[0x5d85739 ^ 0x5d8578e ^ (0x2b69055b ^ 0x2b6905ea)];
        strings[decodeString("", -1315047427).length()] = decryptTruncated(decodeString("", -302904447), decodeString("", -1366817595));
        strings[decodeString("", 1337241837).length()] = decryptTruncated(decodeString("", -2047017564), decodeString("", 1163865006));
        strings[decodeString("", 1063745258).length()] = decryptTruncated(decodeString("", -826868217), decodeString("", 1831968413));
        // This entry alone uses repeating-key XOR, and the one after it uses the full-digest key.
        strings[decodeString("", 1331014657).length()] = xorDecode(decodeString("", 981463571), decodeString("", 911039024));
        strings[0x2b3163ca ^ 0x2b3163ba ^ (0xa77f7362 ^ 0xa77f7316)] = decryptFull(decodeString("", -1986462991), decodeString("", -17669065));
        strings[0x2deca233 ^ 0x2deca2af ^ (0xa77cd8cc ^ 0xa77cd855)] = decryptTruncated(decodeString("", 628835095), decodeString("", -1422289806));
    }

    /**
     * Same as decryptTruncated, except that the whole digest becomes the key bytes without
     * trimming.
     */
    private static String decryptFull(String encryptedStr, String password) {
        try {
            // Derive the key from the full digest of the password
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance(decodeString("", -1290920865))
            .digest(password.getBytes(decodeString("", -389350300))), decodeString("", 1382299376)
            );

            Cipher cipher = Cipher.getInstance(decodeString("", -139330199));

            // Decrypt the string
            cipher.init(decodeString("", -1232317341).length(), secretKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedStr.getBytes(decodeString("", -1246650015))));

            // Return the decrypted string
            return new String(decryptedBytes, decodeString("", -1093905637));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onEnable() {
        logger.log(Level.INFO, strings[decodeString("", -1016560709).length()]);
        // Bukkit writes the bundled config.yml only when no config file exists yet, so user edits
        // survive a restart.
        saveDefaultConfig();
        registerListeners();
        registerCommands();
    }

    @Override
    public void onDisable() {
        logger.log(Level.INFO, strings[decodeString("", 1622000255).length()]);
    }

    public void registerListeners() {
        PluginManager pm = Bukkit.getPluginManager();
        // This MentionConfig is a different object from the one made the command executor in
        // registerCommands, so the two share no instance state.
        pm.registerEvents(new MentionConfig(this), this);
        pm.registerEvents(new ChatListener(this), this);
    }

    public void registerCommands() {
        // getCommand returns null for a name not declared in plugin.yml, and calling setExecutor
        // on that null throws.
        getCommand(strings[decodeString("", 1449686085).length()]).setExecutor(new BroadcastCommand(this));

        getCommand(strings[0x59645800 ^ 0x596458af ^ (0x2fa9797e ^ 0x2fa979d5)]).setExecutor(new ReloadCommand(this));

        getCommand(strings[0x4e8a77f ^ 0x4e8a7de ^ (0x7fbda764 ^ 0x7fbda7c0)])
            .setExecutor(new MentionConfig(this));
    }

    // Repeating-key XOR
    private static String xorDecode(String encoded, String key) {

        StringBuilder decoded = new StringBuilder();
        char[] keyChar = key.toCharArray();

        // i walks the encoded text while j cycles through the key by modulo. With key "ab",
        // characters 0, 1, 2 use 'a', 'b', 'a'. An empty key makes the modulo throw
        // ArithmeticException.
        for (int i = decodeString("", -709790734).length(), j = decodeString("", 876037963).length(); i < encoded.length(); ++i, ++j) {
            char c = encoded.charAt(i);
            char k = keyChar[j % keyChar.length];
            decoded.append((char) (c ^ k));
            decodeString("", 674265692).length();
            if ((0xada4fe9e ^ 0x525b0161) != (0xaf688c68 ^ 0x50977397)) {
                throw null;
            }
        }

        return decoded.toString();
    }
}
