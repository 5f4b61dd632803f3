/*
 * Runs NetworkServer inside the test JVM and talks to it as a client through a LocalSocket, which
 * the loopback shadows carry over TCP. The client first writes the socket type and its protocol
 * version and expects the same version back. It then sends one length-prefixed PcscMessage call
 * and unwraps the answer layer by layer: Message, then Result, then ListReadersResult. The reader
 * manager is a dynamic proxy, so the only data on the server side is the fixed reader list.
 */
package ru.ralvitor.rtcore.network;

import static org.junit.Assert.assertEquals;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import org.robolectric.RuntimeEnvironment;

import com.google.protobuf.MessageLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import ru.ralvitor.proto.PcscCall;
import ru.ralvitor.proto.PcscMessage;
import ru.ralvitor.proto.PcscResult;
import ru.ralvitor.proto.PcscVersion;
import ru.ralvitor.rtcore.network.api.Parameters;
import ru.ralvitor.rtcore.reader.AllPcscReaderManager;

/**
 * A native PC/SC client's session with the local socket server: socket type and version
 * handshake, then a ListReaders call answered by its method handler (protocol version 2 framing:
 * 4-byte big-endian length + PcscMessage).
 */
@RunWith(RobolectricTestRunner.class)
// The PC/SC server needs no app: a plain Application, not the manifest's
@Config(application = android.app.Application.class,
        shadows = {LoopbackLocalSockets.ShadowLocalServerSocket.class,
        LoopbackLocalSockets.ShadowLocalSocket.class})
public class NetworkServerClientTest {
    // Writes a 4-byte big-endian length with writeInt, then the protobuf bytes. The flush pushes
    // the whole frame out before the test waits for the reply.
    private static void send(DataOutputStream out, MessageLite message) throws Exception {
        out.writeInt(message.getSerializedSize());
        message.writeTo(out);
        out.flush();
    }

    // Reads the length, then exactly that many bytes. readFully keeps reading across partial TCP
    // reads and throws EOFException if the stream ends first.
    private static byte[] receive(DataInputStream in) throws Exception {
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return data;
    }

    @Test
    public void listReadersCallIsAnsweredOverTheLocalSocket() throws Exception {
        List<String> readers = Collections.singletonList("Aktiv Ralvitor ECP NFC 1");
        // Only the reader list is asked for by this call
        AllPcscReaderManager readerManager = (AllPcscReaderManager) Proxy.newProxyInstance(
                AllPcscReaderManager.class.getClassLoader(), new Class<?>[]{AllPcscReaderManager.class},
                (proxy, method, args) -> method.getName().equals("getReadersNames") ? readers : null);
        // The proxy returns null from every method except getReadersNames, so a
        // primitive-returning method called on it would throw on unboxing. The connect below finds
        // the server only if constructing it registered SOCKET_ADDRESS in PORTS; otherwise connect
        // throws IOException.
        NetworkServer server = new NetworkServer(new Parameters(readerManager));
        LocalSocket socket = new LocalSocket();
        try {
            socket.connect(new LocalSocketAddress(NetworkServer.SOCKET_ADDRESS));
            socket.setSoTimeout(20_000); // a missing answer fails the test instead of hanging it
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            DataInputStream in = new DataInputStream(socket.getInputStream());

            // The socket type is a bare int, not a framed message, and it precedes the handshake.
            out.writeInt(0); // socket type
            // The version goes out framed like every later message, and the server must answer
            // with version 2.
            send(out, PcscVersion.Version.newBuilder().setVersion(2).build());
            assertEquals(2, PcscVersion.Version.parseFrom(receive(in)).getVersion());

            // An empty ListReadersCall is serialized into Call's body, and the Call is then
            // serialized into Message's body.
            PcscCall.Call call = PcscCall.Call.newBuilder()
                    .setType(PcscCall.Call.CallType.ListReaders)
                    .setBody(PcscCall.ListReadersCall.getDefaultInstance().toByteString())
                    .build();
            // The assert on callId below checks that this id 7 comes back in the result.
            send(out, PcscMessage.Message.newBuilder()
                    .setId(7)
                    .setType(PcscMessage.Message.MessageType.Call)
                    .setBody(call.toByteString())
                    .build());

            PcscMessage.Message answer = PcscMessage.Message.parseFrom(receive(in));
            assertEquals(PcscMessage.Message.MessageType.Result, answer.getType());
            PcscResult.Result result = PcscResult.Result.parseFrom(answer.getBody());
            assertEquals(7, result.getCallId());
            PcscResult.ListReadersResult listReaders =
                    PcscResult.ListReadersResult.parseFrom(result.getBody());
            assertEquals(0, listReaders.getResult());
            assertEquals(readers, listReaders.getReadersNamesList());
        } finally {
            // Runs even when an assert fails, so both the client socket and the server get closed.
            socket.close();
            server.close(RuntimeEnvironment.getApplication());
        }
    }
}
