package com.fenlerel.networking;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Debian's smbd (installed by .ci/run) on 127.0.0.1, sharing a folder as "share" to the user "me" with
 * the password "secret", in the SMB1 dialect that jcifs speaks. It listens on port 445: the app's SMB
 * addresses hold a host alone (SmbUriUtils drops any port), so jcifs goes to its default port.
 */
final class SambaServer implements AutoCloseable {
    final File share;
    private final Process smbd;

    SambaServer(File dir) throws Exception {
        share = new File(dir, "share");
        share.mkdirs();
        String d = dir.getAbsolutePath();
        File conf = new File(dir, "smb.conf");
        Files.write(conf.toPath(), String.join("\n", "[global]", "server role = standalone server", "smb ports = 445",
                "interfaces = 127.0.0.1", "bind interfaces only = yes", "server min protocol = NT1", "disable netbios = yes",
                "private dir = " + d, "lock directory = " + d, "state directory = " + d, "cache directory = " + d,
                "pid directory = " + d, "ncalrpc dir = " + d + "/rpc", "passdb backend = tdbsam:" + d + "/passdb.tdb",
                "username map = " + d + "/users.map", "log file = " + d + "/log", "load printers = no", "printing = bsd",
                "printcap name = /dev/null", "disable spoolss = yes",
                "[share]", "path = " + share.getAbsolutePath(), "read only = no", "").getBytes(StandardCharsets.UTF_8));
        // the client's "me" is the machine's user that runs the server
        String user = System.getProperty("user.name");
        Files.write(new File(dir, "users.map").toPath(), (user + " = me\n").getBytes(StandardCharsets.UTF_8));
        Process pdbedit = new ProcessBuilder("/usr/bin/pdbedit", "-s", conf.getPath(), "-a", "-u", user, "-t")
                .redirectErrorStream(true).redirectOutput(new File(dir, "pdbedit.out")).start();
        pdbedit.getOutputStream().write("secret\nsecret\n".getBytes(StandardCharsets.UTF_8));
        pdbedit.getOutputStream().close();
        if (pdbedit.waitFor() != 0)
            throw new IOException("pdbedit failed: " + new String(Files.readAllBytes(new File(dir, "pdbedit.out").toPath())));
        smbd = new ProcessBuilder("/usr/sbin/smbd", "-F", "--debug-stdout", "-s", conf.getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "smbd.out")).start();
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", 445), 1000);
                return;
            } catch (IOException e) {
                if (i == 100 || !smbd.isAlive()) {
                    close();
                    throw new IOException("smbd did not start: " + new String(Files.readAllBytes(new File(dir, "smbd.out").toPath())), e);
                }
                Thread.sleep(100);
            }
        }
    }

    @Override
    public void close() throws InterruptedException {
        smbd.destroy();
        smbd.waitFor();
    }
}
