package app.broadcast;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    private BroadcastPlugin plugin;
    // Decoded string table, filled once when the class loads
    private static String[] strings;

    static {
        initStrings();
    }
    
     private static String decrypt(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                MessageDigest.getInstance(BroadcastPlugin.lookupString("",-188173133)).digest(key.getBytes(BroadcastPlugin.lookupString("",-1437332401))),
                BroadcastPlugin.lookupString("",-1300292134)
            );
            Cipher cipher = Cipher.getInstance(BroadcastPlugin.lookupString("",-1676149280));
            cipher.init(BroadcastPlugin.lookupString("",-898566069).length(), secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(BroadcastPlugin.lookupString("",-1573621199)))), BroadcastPlugin.lookupString("",-391811301));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public void notifyPlayers(List<Player> players, Player from) {
        for (Player p : players) {
            p.sendMessage(plugin.getConfig().getString(strings[5]).replace(strings[6], from.getName()));
        }
    }

    // XORs each char of data, from a looked-up start index, with the key chars in turn
    private static String xorDecode(String data, String key) {
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = BroadcastPlugin.lookupString("",988308413).length();
        char[] dataChars = data.toCharArray();
        
        for (int i = BroadcastPlugin.lookupString("",-1879591454).length(); i < dataChars.length; i++) {
            char c = dataChars[i];
            output.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return output.toString();
    }

    private static String decryptTruncated(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                Arrays.copyOf(MessageDigest.getInstance(BroadcastPlugin.lookupString("",-812088390)).digest(key.getBytes(BroadcastPlugin.lookupString("",-1216426406))), 8),
                BroadcastPlugin.lookupString("",-584023281)
            );
            Cipher cipher = Cipher.getInstance(BroadcastPlugin.lookupString("",771950664));
            cipher.init(BroadcastPlugin.lookupString("",1255726770).length(), secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(BroadcastPlugin.lookupString("",-1256051441)))), BroadcastPlugin.lookupString("",1907190102));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public ChatListener(BroadcastPlugin plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        if (MentionConfig.enabled) {
            List<Player> mentions = new ArrayList<>();
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (event.getMessage().contains(p.getName())) {
                    if (!mentions.contains(p)) {
                        mentions.add(p);
                        
                        event.setMessage(event.getMessage().replace(p.getName(), 
                            strings[BroadcastPlugin.lookupString("",534543769).length()] + plugin.getConfig().getString(strings[BroadcastPlugin.lookupString("",822671858).length()])
                            + plugin.getConfig().getString(strings[BroadcastPlugin.lookupString("",-1573773499).length()]) + p.getName() + strings[BroadcastPlugin.lookupString("",-301173578).length()]));
                        
                        p.getWorld().playSound(p.getEyeLocation(), Sound.valueOf(plugin.getConfig().getString(strings[4])), 10.0F, 1.0F);
                    }
                }
            }
            notifyPlayers(mentions, event.getPlayer());
        }
    }
    
    private static void initStrings() {
        strings = new String[7];
        
        strings[BroadcastPlugin.lookupString("",1714184771).length()] = decrypt(BroadcastPlugin.lookupString("",-978034318), BroadcastPlugin.lookupString("",2047532318));
        strings[BroadcastPlugin.lookupString("",1145162931).length()] = decryptTruncated(BroadcastPlugin.lookupString("",1447010406), BroadcastPlugin.lookupString("",696790063));
        strings[BroadcastPlugin.lookupString("",-18132432).length()] = decryptTruncated(BroadcastPlugin.lookupString("",-1279594633), BroadcastPlugin.lookupString("",-299504588));
        strings[BroadcastPlugin.lookupString("",-1534195755).length()] = decryptTruncated(BroadcastPlugin.lookupString("",-1375741505), BroadcastPlugin.lookupString("",-1475680511));
        strings[4] = xorDecode(BroadcastPlugin.lookupString("",-884780513), BroadcastPlugin.lookupString("",-1513771999));
        strings[5] = xorDecode(BroadcastPlugin.lookupString("",692070701), BroadcastPlugin.lookupString("",-1121874905));
        strings[6] = decrypt(BroadcastPlugin.lookupString("",-199786029), BroadcastPlugin.lookupString("",-11937641));
    }
    
}
