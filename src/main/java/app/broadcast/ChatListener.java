/*
 * Rewrites chat messages that name online players and alerts those players. When
 * MentionConfig.enabled is set, onChat matches online player names in a single regex pass. It
 * plays a configured sound once per mentioned player and wraps each match in text built from the
 * string table and config values. It then passes the mentioned players to notifyPlayers, which
 * sends each one a configured message naming the sender. The static block fills the string table
 * through initStrings, decrypt, decryptTruncated and xorDecode when the class loads, so the table
 * exists before any listener method reads it.
 */
package app.broadcast;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    /**
     * Set only by the constructor and used to read config values.
     */
    private MentionPlugin plugin;
    // Decoded string table, filled once when the class loads
    private static String[] strings;

    static {
        initStrings();
    }
    
     /**
      * Builds the key from the digest of the key string's bytes, using all of the digest's bytes.
      * It Base64-decodes the data before running the cipher. On any exception it prints the stack
      * trace and returns null, and initStrings stores that null.
      */
     private static String decrypt(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                MessageDigest.getInstance(MentionPlugin.decodeString("",-188173133)).digest(key.getBytes(MentionPlugin.decodeString("",-1437332401))),
                MentionPlugin.decodeString("",-1300292134)
            );
            Cipher cipher = Cipher.getInstance(MentionPlugin.decodeString("",-1676149280));
            cipher.init(MentionPlugin.decodeString("",-898566069).length(), secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(MentionPlugin.decodeString("",-1573621199)))), MentionPlugin.decodeString("",-391811301));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Every player in the list gets the same configured text, with each occurrence of strings[6]
     * replaced by the sender's name. An empty list sends nothing.
     */
    public void notifyPlayers(List<Player> players, Player from) {
        for (Player p : players) {
            p.sendMessage(plugin.getConfig().getString(strings[5]).replace(strings[6], from.getName()));
        }
    }

    // XORs each char of data, from a looked-up start index, with the key chars in turn
    private static String xorDecode(String data, String key) {
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = MentionPlugin.decodeString("",988308413).length();
        char[] dataChars = data.toCharArray();
        
        for (int i = MentionPlugin.decodeString("",-1879591454).length(); i < dataChars.length; i++) {
            char c = dataChars[i];
            // The modulo wraps the key, so a short key repeats: with a two-char key and a start
            // index of 3, the data chars use key[1], key[0], key[1] and so on.
            output.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return output.toString();
    }

    /**
     * Works like decrypt, but Arrays.copyOf keeps only the first 8 bytes of the digest as the key.
     */
    private static String decryptTruncated(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                Arrays.copyOf(MessageDigest.getInstance(MentionPlugin.decodeString("",-812088390)).digest(key.getBytes(MentionPlugin.decodeString("",-1216426406))), 8),
                MentionPlugin.decodeString("",-584023281)
            );
            Cipher cipher = Cipher.getInstance(MentionPlugin.decodeString("",771950664));
            cipher.init(MentionPlugin.decodeString("",1255726770).length(), secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(MentionPlugin.decodeString("",-1256051441)))), MentionPlugin.decodeString("",1907190102));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public ChatListener(MentionPlugin plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        // When the feature is off, the message and players are left untouched.
        if (MentionConfig.enabled) {
            List<Player> mentions = new ArrayList<>();
            // Longest names first, so that a name inside a longer one is not taken there
            List<Player> online = new ArrayList<>(Bukkit.getOnlinePlayers());
            // Orders names by length, longest first. List.sort is stable, so names of equal length
            // keep their online order.
            online.sort((a, b) -> b.getName().length() - a.getName().length());
            List<String> names = new ArrayList<>();
            for (Player p : online) {
                // Pattern.quote makes regex characters in a name match literally.
                names.add(Pattern.quote(p.getName()));
            }
            // One pass over the message as sent, so that inserted text is never searched again
            Matcher matcher = Pattern.compile(String.join("|", names)).matcher(event.getMessage());
            StringBuffer message = new StringBuffer();
            while (matcher.find()) {
                for (Player p : online) {
                    // String.equals makes this test case-sensitive, so a match goes only to the
                    // player whose name equals the matched text exactly.
                    if (matcher.group().equals(p.getName())) {
                        // A player named several times hears the sound once, but every occurrence
                        // of the name is still wrapped.
                        if (!mentions.contains(p)) {
                            mentions.add(p);
                            p.getWorld().playSound(p.getEyeLocation(), Sound.valueOf(plugin.getConfig().getString(strings[4])), 10.0F, 1.0F);
                        }
                        // quoteReplacement keeps any $ or \ in the config text literal instead of
                        // being read as group references.
                        matcher.appendReplacement(message, Matcher.quoteReplacement(
                            strings[MentionPlugin.decodeString("",534543769).length()] + plugin.getConfig().getString(strings[MentionPlugin.decodeString("",822671858).length()])
                            + plugin.getConfig().getString(strings[MentionPlugin.decodeString("",-1573773499).length()]) + p.getName() + strings[MentionPlugin.decodeString("",-301173578).length()]));
                    }
                }
            }
            // appendTail copies whatever follows the last match, so text after the final name is
            // kept.
            event.setMessage(matcher.appendTail(message).toString());
            // Runs after the rewrite. A sender who types their own name is among the players
            // notified.
            notifyPlayers(mentions, event.getPlayer());
        }
    }
    
    /**
     * Seven slots. Slots 4 to 6 are fixed, and the others are indexed by looked-up string lengths.
     */
    private static void initStrings() {
        strings = new String[7];
        
        strings[MentionPlugin.decodeString("",1714184771).length()] = decrypt(MentionPlugin.decodeString("",-978034318), MentionPlugin.decodeString("",2047532318));
        strings[MentionPlugin.decodeString("",1145162931).length()] = decryptTruncated(MentionPlugin.decodeString("",1447010406), MentionPlugin.decodeString("",696790063));
        strings[MentionPlugin.decodeString("",-18132432).length()] = decryptTruncated(MentionPlugin.decodeString("",-1279594633), MentionPlugin.decodeString("",-299504588));
        strings[MentionPlugin.decodeString("",-1534195755).length()] = decryptTruncated(MentionPlugin.decodeString("",-1375741505), MentionPlugin.decodeString("",-1475680511));
        strings[4] = xorDecode(MentionPlugin.decodeString("",-884780513), MentionPlugin.decodeString("",-1513771999));
        strings[5] = xorDecode(MentionPlugin.decodeString("",692070701), MentionPlugin.decodeString("",-1121874905));
        strings[6] = decrypt(MentionPlugin.decodeString("",-199786029), MentionPlugin.decodeString("",-11937641));
    }
    
}
