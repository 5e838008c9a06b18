/*
 * Writes this host's IP addresses to a text file in the working directory, now and then every
 * hour. Each run resolves the local host name to all its addresses and rewrites the file with one
 * address per line. Lookup and write errors are printed, and later runs still happen.
 */
import java.io.BufferedWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class Main {
    private static final String FILE_PATH = "./current_ip_info.txt";

    public static void main(String[] args) {
        Timer timer = new Timer();
        // A delay of 0 starts the first run at once, and the period is one hour (3,600,000 ms).
        // The non-daemon Timer thread keeps the JVM running after main returns.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    InetAddress localHost = InetAddress.getLocalHost();
                    String hostName = localHost.getHostName();
                    // Resolves the name back to every address bound to it, which can be several
                    // entries.
                    InetAddress[] addresses = InetAddress.getAllByName(hostName);
                    // newBufferedWriter creates or truncates the file, so each run replaces the
                    // previous list instead of appending to it.
                    try (BufferedWriter writer = Files.newBufferedWriter(Paths.get(FILE_PATH))) {
                        for (InetAddress addr : addresses) {
                            String localIPAddress = addr.getHostAddress();
                            writer.write(localIPAddress);
                            writer.newLine();
                            System.out.println("文件创建或者更新完毕");
                        }
                    }
                } catch (UnknownHostException e) {
                    System.out.println("获取本机主机名时发生错误：" + e.getMessage());
                } catch (IOException e) {
                    System.out.println("写入文件时发生错误：" + e.getMessage());
                }
            }
        }, 0, TimeUnit.HOURS.toMillis(1));
    }
}
