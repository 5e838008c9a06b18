/*
 * Runs the compiled Main class as a separate JVM in a fresh temporary folder and checks its
 * effects from outside: the current_ip_info.txt file it writes and its standard output, captured
 * to a temp file. Each test starts one process through start, which stores it in the shared field
 * so the @After method can destroy it. Tests poll up to 100 times at 100 ms, about ten seconds,
 * because the child runs asynchronously.
 */
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Process process;

    // Starts Main as a user would, in the given folder; returns the file that gets its output.
    private Path start(Path dir) throws Exception {
        Path out = tmp.newFile().toPath();
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        // The file.encoding flag makes the child write its messages as UTF-8, which is how the
        // tests read the output; classes come from target/classes, so they must be compiled first.
        process = new ProcessBuilder(java, "-Dfile.encoding=UTF-8", "-cp",
                new File("target/classes").getAbsolutePath(), "Main")
                .directory(dir.toFile()).redirectOutput(out.toFile()).start();
        return out;
    }

    @After
    public void stop() {
        // keepsRunningAfterWriteError expects the child to stay alive, so without this it would
        // outlive the test.
        process.destroy();
    }

    @Test
    public void writesAddressesOverOldFile() throws Exception {
        List<String> expected = new ArrayList<>();
        // The file must match exactly: every address of the local host name, one per line, in
        // resolver order.
        for (InetAddress addr : InetAddress.getAllByName(InetAddress.getLocalHost().getHostName())) {
            expected.add(addr.getHostAddress());
        }
        Path dir = tmp.newFolder().toPath();
        // A stale line checks that Main replaces the file rather than appending to it.
        Path file = Files.write(dir.resolve("current_ip_info.txt"), List.of("stale"));
        Path out = start(dir);
        for (int i = 0; i < 100 && !Files.readAllLines(file).equals(expected); i++) {
            Thread.sleep(100);
        }
        assertEquals(expected, Files.readAllLines(file));
        assertTrue(Files.readString(out, UTF_8).contains("文件创建或者更新完毕"));
    }

    @Test
    public void keepsRunningAfterWriteError() throws Exception {
        Path dir = tmp.newFolder().toPath();
        // A directory at the file's path makes the write fail, forcing the error branch.
        Files.createDirectory(dir.resolve("current_ip_info.txt"));
        Path out = start(dir);
        // Waits until any output appears, then requires the error prefix and a live process.
        for (int i = 0; i < 100 && Files.size(out) == 0; i++) {
            Thread.sleep(100);
        }
        assertTrue(Files.readString(out, UTF_8).startsWith("写入文件时发生错误："));
        assertTrue(process.isAlive());
    }
}
