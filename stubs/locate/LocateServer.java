// Stand-in for the indoor positioning server (raw TCP, com.qualerix.location.core.NetWorkHelper / DataPackage):
// answers the Locate frame (type 0x00020004) with the floor and x, y computed from the RSSIs of the access points
// it is sent, as a weighted centre of those it knows (aps.txt); x = y = -100 when it knows none of them.
// Run: java stubs/locate/LocateServer.java stubs/locate/aps.txt [port, 1234]
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class LocateServer {
	static final int LOCATE = 0x00020004;
	static final Charset GBK = Charset.forName("GBK");
	// building + BSSID -> {floor, x, y}
	static Map<String, String[]> aps = new HashMap<String, String[]>();

	public static void main(String[] args) throws Exception {
		for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
			String[] f = line.trim().split("\\s+");
			if (f.length == 5 && !f[0].startsWith("#")) {
				aps.put(f[0] + " " + f[1].toLowerCase(), new String[] { f[2], f[3], f[4] });
			}
		}
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 1234;
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("locate server on 127.0.0.1:" + port + ", " + aps.size() + " access points");
		while (true) {
			final Socket s = server.accept();
			new Thread(new Runnable() {
				public void run() {
					try {
						answer(s);
					} catch (Exception e) {
						System.out.println("locate: " + e);
					} finally {
						try {
							s.close();
						} catch (Exception e) {
						}
					}
				}
			}).start();
		}
	}

	static void answer(Socket s) throws Exception {
		s.setSoTimeout(5000);
		DataInputStream in = new DataInputStream(s.getInputStream());
		int type = in.readInt();
		byte[] body = new byte[in.readInt()];
		in.readFully(body);
		DataInputStream b = new DataInputStream(new java.io.ByteArrayInputStream(body));
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		DataOutputStream r = new DataOutputStream(reply);
		if (type != LOCATE) {
			r.writeInt(type);
			r.writeInt(0);
		} else {
			// 楼宇名, CellId, Lac, Signal, AP 个数, 每个 AP: BSSID, RSSI, SSID
			String building = new String(field(b), GBK);
			field(b);
			field(b);
			field(b);
			int n = b.readInt() == 4 ? b.readInt() : 0;
			Map<String, double[]> floors = new HashMap<String, double[]>();
			for (int i = 0; i < n; i++) {
				String bssid = new String(field(b), GBK).toLowerCase();
				int rssi = java.nio.ByteBuffer.wrap(field(b)).getInt();
				field(b);
				String[] ap = aps.get(building + " " + bssid);
				if (ap != null) {
					// 信号越强权重越大: -40 dBm 比 -60 dBm 大 10 倍
					double w = Math.pow(10, rssi / 20.0);
					double[] sum = floors.get(ap[0]);
					if (sum == null) {
						floors.put(ap[0], sum = new double[3]);
					}
					sum[0] += w;
					sum[1] += w * Integer.parseInt(ap[1]);
					sum[2] += w * Integer.parseInt(ap[2]);
				}
			}
			String floor = "";
			double[] best = null;
			for (Map.Entry<String, double[]> e : floors.entrySet()) {
				if (best == null || e.getValue()[0] > best[0]) {
					floor = e.getKey();
					best = e.getValue();
				}
			}
			int x = best == null ? -100 : (int) Math.round(best[1] / best[0]);
			int y = best == null ? -100 : (int) Math.round(best[2] / best[0]);
			byte[] f = floor.getBytes(GBK);
			r.writeInt(LOCATE);
			r.writeInt(4 + f.length + 8 + 8);
			r.writeInt(f.length);
			r.write(f);
			r.writeInt(4);
			r.writeInt(x);
			r.writeInt(4);
			r.writeInt(y);
			System.out.println("locate " + building + " " + n + " APs -> " + floor + " " + x + "," + y);
		}
		// 头和内容一次写出
		s.getOutputStream().write(reply.toByteArray());
		s.getOutputStream().flush();
	}

	static byte[] field(DataInputStream b) throws Exception {
		byte[] f = new byte[b.readInt()];
		b.readFully(f);
		return f;
	}
}
