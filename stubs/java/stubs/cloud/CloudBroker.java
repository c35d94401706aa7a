// Stand-in for the cloud's MQTT service: a Moquette broker on loopback, TLS only, with a
// certificate made at start; apps sign in with the iotId/iotToken their login handed out.
package stubs.cloud;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthorizatorPolicy;
import io.moquette.broker.subscriptions.Topic;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.Properties;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;

final class CloudBroker {
    final int port;
    /** The broker's self-signed certificate (PEM), served at /mqtt/ca.crt. */
    final String certPem;
    private final Server server = new Server();

    CloudBroker(final CloudStore store) throws Exception {
        String pass = UUID.randomUUID().toString();
        File dir = Files.createTempDirectory("cloud-mqtt").toFile();
        File file = new File(dir, "broker.p12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try {
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                    "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", pass, "-keypass", pass)
                    .redirectErrorStream(true).start();
            String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IllegalStateException("keytool: " + out);
            }
            try (InputStream in = new FileInputStream(file)) {
                keyStore.load(in, pass.toCharArray());
            }
        } finally {
            file.delete();
            dir.delete();
        }
        Certificate cert = keyStore.getCertificate("broker");
        certPem = "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(cert.getEncoded())
                + "\n-----END CERTIFICATE-----\n";
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass.toCharArray());
        final SslContext ssl = SslContextBuilder.forServer(kmf).sslProvider(SslProvider.JDK).build();
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", "disabled");
        props.setProperty("ssl_port", String.valueOf(port));
        props.setProperty("persistence_enabled", "false");
        props.setProperty("allow_anonymous", "false");
        props.setProperty("netty.epoll", "false");
        server.startServer(new MemoryConfig(props), null, () -> ssl,
                (clientId, username, password) -> password != null
                        && store.checkIot(username, new String(password, StandardCharsets.UTF_8)),
                new IAuthorizatorPolicy() {
                    @Override
                    public boolean canWrite(Topic topic, String user, String client) {
                        return true;
                    }

                    @Override
                    public boolean canRead(Topic topic, String user, String client) {
                        return true;
                    }
                });
    }

    void publish(String topic, String payload) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE).messageId(1)
                .payload(Unpooled.copiedBuffer(payload.getBytes(StandardCharsets.UTF_8))).build(), "cloud");
    }

    void stop() {
        server.stopServer();
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
