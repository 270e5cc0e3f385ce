// Stand-in for jsqlite (javasqlite, SpatiaLite's Android build): the checked exception of database calls.
package jsqlite;

public class Exception extends java.lang.Exception {

	public Exception(String message) {
		super(message);
	}
}
