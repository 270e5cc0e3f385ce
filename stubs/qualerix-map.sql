-- Sample indoor map database of com.qualerix (asset "111", opened by QueryController through jsqlite with SpatiaLite):
-- rooms per floor, parking spaces on B1. Map units are metres; the drawing origin is (11587000, 3583300).
-- Build: rm -f src/main/assets/111 && sqlite3 src/main/assets/111 < stubs/qualerix-map.sql
.load mod_spatialite
PRAGMA page_size = 512;
CREATE TABLE Room (PK_UID INTEGER PRIMARY KEY, ROOMNAME TEXT, SNO TEXT, SFNO TEXT, Geometry BLOB);
CREATE TABLE park (PK_UID INTEGER PRIMARY KEY, ROOMNAME TEXT, SNO TEXT, SFNO TEXT, Geometry BLOB);
CREATE TEMP TABLE r (name TEXT, sno TEXT, floor TEXT, x0 REAL, y0 REAL, x1 REAL, y1 REAL, tbl TEXT);
INSERT INTO r VALUES
 ('咖啡店', 'JH101', 'F1', 0, 0, 10, 10, 'Room'),
 ('书店', 'JH102', 'F1', 10, 0, 20, 10, 'Room'),
 ('书画社', 'JH103', 'F1', 0, 10, 10, 20, 'Room'),
 ('ATM', 'ATM', 'F1', 10, 10, 12, 12, 'Room'),
 ('餐厅', 'JH201', 'F2', 0, 0, 20, 10, 'Room'),
 ('B1-001', 'P001', 'B1', 0, 0, 5, 5, 'park');
CREATE TEMP VIEW g AS SELECT name, sno, floor, tbl, GeomFromText(printf('POLYGON((%f %f, %f %f, %f %f, %f %f, %f %f))',
 11587000 + x0, 3583300 + y0, 11587000 + x1, 3583300 + y0, 11587000 + x1, 3583300 + y1, 11587000 + x0, 3583300 + y1,
 11587000 + x0, 3583300 + y0)) AS geom FROM r;
INSERT INTO Room (ROOMNAME, SNO, SFNO, Geometry) SELECT name, sno, floor, geom FROM g WHERE tbl = 'Room';
INSERT INTO park (ROOMNAME, SNO, SFNO, Geometry) SELECT name, sno, floor, geom FROM g WHERE tbl = 'park';
