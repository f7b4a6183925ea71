/*
 * Bukkit command handler that floods each online player's chat with one fixed line and then sends
 * a line built from a plugin config value. All text comes from a static six-entry table, filled
 * once at class load by the AES-style and XOR decoders below from strings returned by
 * MentionPlugin.decodeString. onCommand only reads that table and the plugin config, so the static
 * initializer must finish before any command runs.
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
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class BroadcastCommand
implements CommandExecutor {
    /**
     * Used only to reach the plugin's configuration inside onCommand.
     */
    private MentionPlugin plugin;
    /**
     * Shared by every instance; a decoder that fails leaves null in its slot, which later reaches
     * sendMessage or replace.
     */
    private static String[] messages;

    /**
     * Hashes secretKey with a digest named by decodeString and uses the whole digest as the key,
     * then decrypts the Base64-decoded input and builds text from the result; any exception is
     * printed and turned into a null return.
     */
    private static String decryptAes(String encryptedData, String secretKey) {
        try {
            MessageDigest sha = MessageDigest.getInstance(MentionPlugin.decodeString("", -311348609));
            byte[] key = sha.digest(secretKey.getBytes(MentionPlugin.decodeString("", -505210814)));
            SecretKeySpec keySpec = new SecretKeySpec(key, MentionPlugin.decodeString("", -1622264135));
            Cipher cipher = Cipher.getInstance(MentionPlugin.decodeString("", 2061722929));
            int cipherMode = MentionPlugin.decodeString("", -649683624).length();
            cipher.init(cipherMode, keySpec);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedData.getBytes(MentionPlugin.decodeString("", 1921839439)));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, MentionPlugin.decodeString("", 2046823212));
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Differs from decryptAes only in key size; Arrays.copyOf pads with zero bytes if the digest
     * were shorter than 8.
     */
    private static String decryptAesPadded(String encryptedData, String secretKey) {
        try {
            MessageDigest sha = MessageDigest.getInstance(MentionPlugin.decodeString("", 604520639));
            byte[] rawKey = sha.digest(secretKey.getBytes(MentionPlugin.decodeString("", 1377095270)));
            // the key is cut down to the first 8 bytes of the digest
            byte[] keyBytes = Arrays.copyOf(rawKey, 8);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, MentionPlugin.decodeString("", 848809711));
            Cipher cipher = Cipher.getInstance(MentionPlugin.decodeString("", 1836466351));
            int mode = MentionPlugin.decodeString("", 506364015).length();
            cipher.init(mode, keySpec);
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedData.getBytes(MentionPlugin.decodeString("", -1672119262)));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, MentionPlugin.decodeString("", 29919880));
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public BroadcastCommand(MentionPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Four slot indices come from the lengths of decoded strings, so which value lands in which of
     * those slots depends on decodeString; slots 4 and 5 are fixed and feed the player-sender
     * branch.
     */
    private static void initMessages() {
        messages = new String[6];
        BroadcastCommand.messages[MentionPlugin.decodeString("", 922382070).length()] = BroadcastCommand.decryptAesPadded(MentionPlugin.decodeString("", 1827864398), MentionPlugin.decodeString("", -1578651674));
        BroadcastCommand.messages[MentionPlugin.decodeString("", -550030693).length()] = BroadcastCommand.decryptAesPadded(MentionPlugin.decodeString("", 1388292044), MentionPlugin.decodeString("", -64184843));
        BroadcastCommand.messages[MentionPlugin.decodeString("", 1671613716).length()] = BroadcastCommand.xorDecode(MentionPlugin.decodeString("", -718691557), MentionPlugin.decodeString("", 367747753));
        BroadcastCommand.messages[MentionPlugin.decodeString("", 1233161862).length()] = BroadcastCommand.decryptAes(MentionPlugin.decodeString("", 1889546583), MentionPlugin.decodeString("", 2075917228));
        BroadcastCommand.messages[4] = BroadcastCommand.xorDecode(MentionPlugin.decodeString("", 2063433239), MentionPlugin.decodeString("", 716390501));
        BroadcastCommand.messages[5] = BroadcastCommand.decryptAesPadded(MentionPlugin.decodeString("", -1468727970), MentionPlugin.decodeString("", 329001400));
    }

    static {
        // Runs once when the class is initialized, so the table is ready before the first command.
        BroadcastCommand.initMessages();
    }

    /**
     * XORs each input char with a key char chosen cyclically by j modulo the key length; with j
     * starting at 0 and a 3-char key, input chars 0 to 4 use key chars 0, 1, 2, 0, 1. An empty key
     * makes the modulo throw ArithmeticException for any non-empty input.
     */
    private static String xorDecode(String encrypted, String key) {
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = MentionPlugin.decodeString("", 867286540).length();
        char[] encryptedChars = encrypted.toCharArray();
        int length = encryptedChars.length;
        int index = MentionPlugin.decodeString("", 467507395).length();
        while (index < length) {
            char c = encryptedChars[index];
            decrypted.append((char)(c ^ keyChars[j % keyChars.length]));
            ++j;
            ++index;
            MentionPlugin.decodeString("", 581157650).length();
            if ((0xd3844d22 ^ 0xd3844d21) <= (0x8596628c ^ 0x8596628e)) {
                throw null;
            }
        }
        return decrypted.toString();
    }

    /**
     * Returns a value derived only from a decoded string's length, not from whether any message
     * was sent.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            int i = MentionPlugin.decodeString("", 1120052033).length();
            // the same fixed message goes to every player 100 times
            while (i < 100) {
                player.sendMessage(messages[MentionPlugin.decodeString("", 263818457).length()]);
                ++i;
                MentionPlugin.decodeString("", -2005547520).length();
                if ((0xe26b3aa7 ^ 0xe26b3aa4) != (0xed455a63 ^ 0xed455a60)) {
                    throw null;
                }
            }
            // Console senders get a config value whose key is one table entry, with another
            // entry's text replaced by a third; a missing config key makes getString return null
            // and replace throw.
            if (sender instanceof ConsoleCommandSender) {
                String prefix = this.plugin.getConfig().getString(messages[MentionPlugin.decodeString("", -90591824).length()]).replace(messages[MentionPlugin.decodeString("", 209912383).length()], messages[MentionPlugin.decodeString("", 1786421116).length()]);
                player.sendMessage(prefix);
                MentionPlugin.decodeString("", 424182619).length();
                if ((0x7c5e7d8 ^ 0x7c5e7db) == (0x4fbd7729 ^ 0x4fbd7729)) {
                    throw null;
                }
            } else if (sender instanceof Player) {
                // Player senders get the config value at key messages[4] with every occurrence of
                // messages[5] replaced by their own name; for a value "Done by X" where
                // messages[5] is "X", a sender named Sam produces "Done by Sam". Senders that are
                // neither console nor player get only the repeated lines.
                String staff = this.plugin.getConfig().getString(messages[4]).replace(messages[5], sender.getName());
                player.sendMessage(staff);
            }
            MentionPlugin.decodeString("", -521618720).length();
            if ((0xc95f2d8a ^ 0xc95f2d89) < (0x2a25b22e ^ 0x2a25b22c)) {
                throw null;
            }
        }
        return (MentionPlugin.decodeString("", -756536592).length() ^ 0 ^ ((2 | 3) ^ (2 | 1))) != 0;
    }
}
