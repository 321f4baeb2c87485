// Stand-in for the live module's address lookup service (which can't be had here): DnsResolver, when a request can't
// reach its server, asks it by UDP (a "dnslookup" query to port 80 or 443 of the host that the appconfig setting names,
// this machine when none is set) for another address of that host. It answers the host's address as this machine
// resolves it, or "ignore" (no address) for a name it can't resolve, so such a request fails at once, inside the test
// that made it, instead of waiting out two 10 s receive timeouts and reporting its failure (a toast) during a later
// test. Binding these ports needs root; where it can't, lookups time out as before. Runs in the app's own JVM;
// SO_REUSEPORT lets each test JVM on the machine bind its own.
package server.live;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.StandardSocketOptions;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.charset.StandardCharsets;

public final class DnsLookup {

    private static boolean started;

    private DnsLookup() {
    }

    /** Starts answering once in this process, on both ports the resolver picks from. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        for (int port : new int[]{80, 443}) {
            try {
                DatagramChannel channel = DatagramChannel.open();
                channel.setOption(StandardSocketOptions.SO_REUSEPORT, true);
                channel.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
                Thread thread = new Thread(() -> answer(channel), "live-dns-" + port);
                thread.setDaemon(true);
                thread.start();
            } catch (IOException | UnsupportedOperationException e) {
                // not bound: the resolver's lookups time out as before
            }
        }
    }

    /** The host's address as this machine resolves it, or "ignore" (no address) when it can't. */
    private static String address(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (IOException e) {
            return "ignore";
        }
    }

    private static void answer(DatagramChannel channel) {
        ByteBuffer query = ByteBuffer.allocate(2048);
        while (true) {
            try {
                query.clear();
                SocketAddress from = channel.receive(query);
                String[] lines = new String(query.array(), 0, query.position(), StandardCharsets.UTF_8).split("\n");
                if (lines.length > 1 && lines[0].equals("dnslookup")) {
                    channel.send(ByteBuffer.wrap((address(lines[1]) + "\n").getBytes(StandardCharsets.UTF_8)), from);
                }
            } catch (IOException e) {
                return;
            }
        }
    }
}
