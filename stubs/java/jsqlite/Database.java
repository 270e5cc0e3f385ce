// Stand-in for jsqlite (javasqlite, SpatiaLite's Android build): Database over org.xerial sqlite-jdbc, with SpatiaLite
// (Debian's libsqlite3-mod-spatialite, module "mod_spatialite") loaded into every connection, so AsWKT, MakePoint,
// Within, Distance ... run as on the device.
package jsqlite;

import org.sqlite.SQLiteConfig;
import org.sqlite.SQLiteOpenMode;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class Database {
	public static final int OPEN_READONLY = 1;
	public static final int OPEN_READWRITE = 2;
	public static final int OPEN_CREATE = 4;

	private Connection connection;

	public void open(String filename, int mode) throws Exception {
		close();
		SQLiteConfig config = new SQLiteConfig();
		config.enableLoadExtension(true);
		config.setReadOnly((mode & OPEN_READWRITE) == 0);
		if ((mode & OPEN_CREATE) == 0) {
			config.resetOpenMode(SQLiteOpenMode.CREATE);
		}
		try {
			connection = config.createConnection("jdbc:sqlite:" + filename);
			Statement s = connection.createStatement();
			s.execute("SELECT load_extension('mod_spatialite')");
			s.close();
		} catch (SQLException e) {
			throw new Exception(e.getMessage());
		}
	}

	public Stmt prepare(String sql) throws Exception {
		if (connection == null) {
			throw new Exception("database not open");
		}
		try {
			return new Stmt(connection.prepareStatement(sql));
		} catch (SQLException e) {
			throw new Exception(e.getMessage());
		}
	}

	public void close() throws Exception {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				throw new Exception(e.getMessage());
			} finally {
				connection = null;
			}
		}
	}
}
