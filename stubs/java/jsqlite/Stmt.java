// Stand-in for jsqlite (javasqlite, SpatiaLite's Android build): a prepared statement stepped row by row, over a JDBC
// PreparedStatement of org.xerial sqlite-jdbc. Parameters and columns count as in jsqlite (bind from 1, columns from 0).
package jsqlite;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class Stmt {
	private PreparedStatement statement;
	private ResultSet rows;

	Stmt(PreparedStatement statement) {
		this.statement = statement;
	}

	public void clear_bindings() throws Exception {
		try {
			reset();
			statement.clearParameters();
		} catch (SQLException e) {
			throw new Exception(e.getMessage());
		}
	}

	public void bind(int pos, String value) throws Exception {
		try {
			reset();
			if (value == null) {
				statement.setNull(pos, Types.VARCHAR);
			} else {
				statement.setString(pos, value);
			}
		} catch (SQLException e) {
			throw new Exception(e.getMessage());
		}
	}

	public void bind(int pos, double value) throws Exception {
		try {
			reset();
			statement.setDouble(pos, value);
		} catch (SQLException e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Runs the statement on the first call; true while a row is there.
	 */
	public boolean step() throws Exception {
		try {
			if (rows == null) {
				if (!statement.execute()) {
					return false;
				}
				rows = statement.getResultSet();
			}
			return rows.next();
		} catch (SQLException e) {
			throw new Exception(e.getMessage());
		}
	}

	public String column_string(int col) throws Exception {
		try {
			return rows.getString(col + 1);
		} catch (SQLException e) {
			throw new Exception(e.getMessage());
		}
	}

	public void close() throws Exception {
		try {
			reset();
			statement.close();
		} catch (SQLException e) {
			throw new Exception(e.getMessage());
		}
	}

	private void reset() throws SQLException {
		if (rows != null) {
			rows.close();
			rows = null;
		}
	}
}
