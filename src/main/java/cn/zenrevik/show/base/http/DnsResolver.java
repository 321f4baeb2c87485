/*
 * Resolves a host name through a UDP query to a configured server and caches each parsed answer
 * per host in a process-wide singleton. resolve checks the cache and builds a newline-separated
 * request. It sends the request through sendQuery to a random port, 443 or 80, and parses the
 * reply into a DnsResult holding an IP, a proxy flag and a proxy host. sendQuery reads the server
 * name from config and sends at most twice.
 */
package cn.zenrevik.show.base.http;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ErrorReporter;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Random;

public final class DnsResolver {

    /**
     * Parsed answer for one host. Its fields stay empty strings, and useProxy stays false, when
     * the reply lacks those lines or contains "ignore".
     */
    public static class DnsResult {
        public String ip;
        public boolean useProxy;
        public String proxyHost;

        public DnsResult(String ip, boolean useProxy, String proxyHost) {
            this.ip = ip;
            this.useProxy = useProxy;
            this.proxyHost = proxyHost;
        }
    }

    private static DnsResolver instance = new DnsResolver();

    /**
     * Keyed by host and read or written only through the synchronized getCached and putCache.
     * Failed lookups are never stored, so the next call for that host queries again.
     */
    private HashMap<String, DnsResult> cache = new HashMap<String, DnsResult>();
    private Random random;

    /**
     * 获取实例
     */
    public static DnsResolver getInstance() {
        return instance;
    }

    /**
     * host -> ip
     */
    public DnsResult resolve(String host) {
        ErrorReporter.assertReady();
        DnsResult result = getCached(host);
        if (result != null) {
            return result;
        }

        String content = "dnslookup" + "\n" + host + "\n" + AppInfo.getApkName() + "\n"
                + DeviceInfo.getDeviceId2() + "\n";
        if (random == null) {
            random = new Random();
        }
        // nextInt may be negative, and an odd negative value gives -1 here. So any odd value picks
        // 80 and any even value picks 443.
        int port = (random.nextInt() % 2 == 0) ? 443 : 80;
        byte[] bytes = StringUtils.strToByte(content);
        String res = sendQuery(0, bytes, content.length(), port);
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        String ip = "";
        boolean useProxy = false;
        String proxyHost = "";
        // A reply containing "ignore" is still cached, with an empty IP. Otherwise a reply
        // "A\nproxy\nB" gives IP A, useProxy true and proxyHost B, while a reply of one or two
        // lines sets only the IP.
        if (!res.contains("ignore")) {
            String[] parts = res.split("\n");
            if (parts.length > 0) {
                ip = parts[0];
            }
            if (parts.length > 2) {
                String peek = parts[1];
                useProxy = peek.contains("proxy");
                proxyHost = parts[2];
            }
        }
        result = new DnsResult(ip, useProxy, proxyHost);
        putCache(host, result);

        return result;
    }

    private InetAddress lookupHost(String api) {
        String host = ConfigFacade.getString("appconfig", "", api);
        InetAddress addr = null;
        try {
            addr = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return addr;
    }

    private String sendQuery(int attempt, byte[] query, int len, int port) {
        // A server name that cannot be resolved returns null at once, without trying a second
        // time.
        InetAddress address = (attempt == 0 ? lookupHost("") : lookupHost(""));
        if (address == null) {
            return null;
        }
        DatagramSocket socket;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(10000);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        DatagramPacket packet = new DatagramPacket(query, len, address, port);
        // receive cuts any reply longer than 64 bytes down to 64.
        byte[] responseData = new byte[64];
        DatagramPacket response = new DatagramPacket(responseData, 64);
        try {
            socket.send(packet);
            socket.receive(response);
        } catch (Exception e2) {
            e2.printStackTrace();
            return attempt == 0 ? sendQuery(1, query, len, port) : null;
        } finally {
            socket.disconnect();
            socket.close();
        }
        String responseText = StringUtils.byteToStr(response.getData(), 0, response.getLength());
        if (TextUtils.isEmpty(responseText)) {
            return attempt == 0 ? sendQuery(1, query, len, port) : null;
        }

        return responseText;
    }

    private synchronized DnsResult getCached(String key) {
        return cache.get(key);
    }

    private synchronized void putCache(String key, DnsResult result) {
        cache.put(key, result);
    }

}
