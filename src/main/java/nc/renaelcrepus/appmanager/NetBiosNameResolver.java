/*
 * Sends one NetBIOS node status query over UDP to a host and turns the reply into a trimmed name
 * string. The constructor opens a single DatagramSocket with a 500 ms receive timeout and sets the
 * target port to 137. resolveHostName builds the 50-byte request, sends it, blocks for one reply
 * in the shared 1024-byte buffer and reads a 15-character name from it. The socket is closed in
 * finally, so each instance serves one lookup and a new resolver is needed for each call. Any
 * failure, including a receive timeout, leaves as an unchecked throw through sneakyThrow.
 */
package nc.renaelcrepus.appmanager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class NetBiosNameResolver {

    /**
     * Reused as the receive buffer; its 1024-byte size caps how much of a reply is kept.
     */
    public final byte[] buffer;

    public int port;

    public final DatagramSocket socket;

    public String host;

    public NetBiosNameResolver(String host) {
        this.buffer = new byte[1024];
        try {
            this.socket = new DatagramSocket();
            this.socket.setSoTimeout(500);
            this.host = host;
            this.port = 137;
        } catch (Throwable th) {
            // The final socket field must be assigned or the constructor must exit abruptly;
            // writing throw sneakyThrow(th) satisfies that while passing a SocketException through
            // unchecked.
            throw sneakyThrow(th);
        }
    }

    public final String resolveHostName() {
        try {
            // NetBIOS node status query for the wildcard name
            byte[] request = new byte[50];
            request[0] = 0;
            request[1] = 0;
            request[2] = 0;
            request[3] = 16;
            request[4] = 0;
            request[5] = 1;
            request[6] = 0;
            request[7] = 0;
            request[8] = 0;
            request[9] = 0;
            request[10] = 0;
            request[11] = 0;
            request[12] = 32;
            request[13] = 67;
            request[14] = 75;
            for (int i = 15; i < 45; i++) {
                request[i] = 65;
            }
            request[45] = 0;
            request[46] = 0;
            request[47] = 33;
            request[48] = 0;
            request[49] = 1;
            DatagramPacket requestPacket = new DatagramPacket(request, request.length,
                    InetAddress.getByName(this.host), this.port);
            DatagramSocket datagramSocket = this.socket;
            Preconditions.assertNotNull(datagramSocket);
            datagramSocket.send(requestPacket);
            DatagramPacket responsePacket = new DatagramPacket(this.buffer, this.buffer.length);
            datagramSocket = this.socket;
            Preconditions.assertNotNull(datagramSocket);
            datagramSocket.receive(responsePacket);
            byte[] data = responsePacket.getData();
            Preconditions.checkExpressionValueIsNotNull(data, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Guard before reading indices 57 to 71 below; with a shorter array those reads would
            // go out of bounds.
            if (data.length <= 56) {
                return "";
            }
            StringBuilder stringBuilder = new StringBuilder(15);
            // The socket is closed here before parsing and again in finally; closing an already
            // closed DatagramSocket has no effect.
            datagramSocket = this.socket;
            if (datagramSocket != null) {
                datagramSocket.close();
            }
            // Takes bytes 57 to 71 and masks each with 255, so byte values above 127 become chars
            // 128 to 255 instead of negative codes.
            for (int i = 1; i < 16; i++) {
                stringBuilder.append((char) (data[i + 56] & 255));
            }
            String name = stringBuilder.toString();
            Preconditions.checkExpressionValueIsNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Trim leading and trailing characters up to and including the space
            int end = name.length() - 1;
            int start = 0;
            boolean startFound = false;
            // Walks start forward past chars at or below 32, then walks end backward the same way;
            // for example "  PC1" padded with spaces becomes "PC1", and a name made only of spaces
            // or control bytes ends with start past end, giving "".
            while (start <= end) {
                char ch = name.charAt(startFound ? end : start);
                int comparison = Preconditions.compare(ch, 32);
                if (!startFound) {
                    if (comparison > 0) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else if (comparison > 0) {
                    break;
                } else {
                    end--;
                }
            }
            return name.subSequence(start, end + 1).toString();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        } finally {
            this.socket.close();
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // is; the RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
