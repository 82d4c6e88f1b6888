/*
 * Stores objects described by StreamerSupport metadata in a JDBC database, with one SQL table per
 * object type plus six fixed bookkeeping tables whose names start with apib_. The constructor
 * opens the connection with auto-commit off, and init either creates every bookkeeping table or
 * requires all of them to exist, then loads the apib_tables registry into a linked list and a
 * hashtable keyed by type name. Writers build comma-separated value lists in the shared sqlBuffer
 * through resetSql and the append methods, then insert rows; a type's table is created the first
 * time that type is used. Readers list object ids, resolve each one to a streamer through a
 * TypeDict, open the object's row as currentRow and read its columns at columnIndex. Changes
 * become permanent only when commit is called.
 */
package aos.apib;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

public class ObjectDatabase {
	
    public Connection connection;
    
    /**
     * Queued (cobjid, fnum, robjid) triples from addAggregate, written by writeAggregates;
     * resetSql sets the count back to 0 but keeps the inner arrays for reuse.
     */
    public int aggregateCount;
    public int aggregates[][];

    public Statement statement;
    /**
     * Holds one query result at a time; because every query runs on the single shared statement,
     * JDBC closes the previous result when the next query is executed.
     */
    public ResultSet resultSet;
    /**
     * The type-table row opened by openObjectRow; the read methods take their values from it, so
     * no other query should run on the statement while it is in use.
     */
    public ResultSet currentRow;

    /**
     * fileName is passed unchanged to DriverManager as the JDBC URL.
     */
    public ObjectDatabase(String fileName) throws Exception {
	connection = DriverManager.getConnection(fileName);
	try {
	    // With auto-commit off, every insert and create forms one transaction that ends with
	    // commit or rollback.
	    connection.setAutoCommit(false);
	    statement = connection.createStatement();
	    // If setup fails, the connection is closed and any close error is attached to the original
	    // exception as suppressed before that exception is rethrown.
	    init();
	} catch (Exception e) {
	    try {
		connection.close();
	    } catch (SQLException ce) {
		e.addSuppressed(ce);
	    }
	    connection = null;
	    throw e;
	}
    }
    /**
     * Set by runUpdate and runQuery, so that errorMessage can show the statement that failed, for
     * example "executeUpdate: insert into ..." followed by a newline, a tab and the driver's
     * message.
     */
    public String lastSql;
    public String lastOperation;
    
    public String errorMessage(Exception e) {
	return lastOperation + lastSql + "\n\t" + e.getMessage();
    }

    public int runUpdate(String s) throws Exception {
		lastOperation = "executeUpdate: ";
		lastSql = s;
		if (debug) {
		    System.err.println("executeUpdate: " + s);
		}
		// Returns the driver's count of affected rows; the callers treat any value other than 1 as
		// a failure.
		return statement.executeUpdate(s);
    }

    public ResultSet runQuery(String s) throws Exception {
    	lastOperation = "executeQuery: ";
    	lastSql = s;
		if (debug) {
		    System.err.println("executeQuery: " + s);
		}
		return statement.executeQuery(s);
    }

    public int readObjectCount() throws Exception {
	resultSet = runQuery("select count from apib_objcnt");
	if (!resultSet.next()) throw new Exception("No apib_objcnt entry");
	int r = resultSet.getInt(1);
	resultSet.close();
	resultSet = null;
	return r;
    }

    /**
     * i is written straight into the SQL, so an i of -3 gives "count+-3", which still subtracts;
     * anything other than exactly one updated row throws.
     */
    public void addObjectCount(int i) throws Exception
    {
	if (runUpdate("update apib_objcnt set count=count+"+i) != 1)
	    throw new Exception("Unable to update apib_objcnt");
    }

    public void commit() throws SQLException {
	connection.commit();
    }

    public void rollback() throws SQLException {
	connection.rollback();
    }

    public void close() throws SQLException {
	connection.close();
	connection = null;
    }

    /*
	Writer methods
     */

    public void updateStream(String name, int a) throws Exception {
	// Renames every existing stream row called name to name__a, then inserts (name, a); for name
	// "run" and a 7, rows named 'run' become 'run__7' and ('run', 7) is added. Only the insert's
	// row count is checked. This resets sqlBuffer, so it must not be called while a record's
	// values are being built.
	resetSql();
	appendString(name);
	String oldStream = sqlBuffer.toString();
	resetSql();
	appendString(name + "__" + a);
	runUpdate("update apib_streams set name=" + sqlBuffer.toString()
		+" where name=" +oldStream);
	resetSql();
	appendString(name);
	appendInt(a);
	if (runUpdate("insert into apib_streams values ("+
		sqlBuffer+")") != 1)
	    throw new Exception("Unable to insert apib_streams");
    }

    public void insertSerialized(String hex, int id) throws Exception
    {
	// Writes the row (id, hex); loadSerialized later finds it by joining sobjid to the serialized
	// column of apib_objs.
	resetSql();
	appendInt(id);
	appendString(hex);
	if (runUpdate("insert into apib_serialized values ("+
		sqlBuffer+")") != 1)
	    throw new Exception("Unable to insert apib_serialized");
    }

    public void insertObject(StreamerSupport streamer, int objId,
	    int hashId, int serId) throws Exception
    {
	// getTypeId may call createTable, which rewrites sqlBuffer, so it has to run before the buffer
	// is reset and filled here.
	int tid = getTypeId(streamer);
	resetSql();
	appendInt(objId);
	appendInt(tid);
	appendInt(hashId);
	appendInt(serId);
	if (runUpdate("insert into apib_objs values ("+
		sqlBuffer+")") != 1)
	    throw new Exception("Unable to insert apib_objs");
    }

    /**
     * init counts the tables it finds against this list; the entries follow the same order as
     * createStatements.
     */
    public static String[] requiredTables = {
		/* type, name, sig, tid */
	"apib_tables",
		/*     count other */
	"apib_objcnt",
		/*      name   id*/
	"apib_streams",
		/*  cobjid  fnum robjid*/
	"apib_aggregates",
		/* objid tid stream  serialized */
	"apib_objs",
		/*  sobjid data */
	"apib_serialized",
    };

    /**
     * Counts the tables that have both the apib_ prefix and one of the required names. A count of
     * zero creates the tables, six reuses them, and any other count throws; for example, three of
     * six present throws, and so does a name that appears in several schemas, because getTables is
     * called with null catalog and schema filters.
     */
    public void init() throws Exception {
	DatabaseMetaData dbm = connection.getMetaData();
	int tableCount = 0;
	resultSet = dbm.getTables(null,null,null,null);
	while (resultSet.next()) {
	    String tableName = resultSet.getString("TABLE_NAME");
	    if (!tableName.startsWith("apib_")) continue;

	    for (int a=0; a<requiredTables.length; a++) {
		if (tableName.equals(requiredTables[a])) {
		    tableCount++;
		    break;
		}
	    }
	}
	resultSet.close();
	resultSet = null;

	if (tableCount > 0 && tableCount != requiredTables.length)
	    throw new Exception("partially setup apib database");

	if (tableCount == 0) {
	    createTables();
	}
	// On a freshly created database, apib_tables is empty, so this loads nothing.
	loadTables();
    }

    public String[] createStatements = {
	"create table apib_tables (type text, name text, sig text, tid int)",
	"create table apib_objcnt (count int, other int)",
	"create table apib_streams (name text, id int)",
	"create table apib_aggregates (cobjid int, fnum int, robjid int)",
	"create table apib_objs (objid int, tid int, stream int, serialized int)",
	"create table apib_serialized (sobjid int, data text)",
    };

    public void createTables() throws Exception {
	for (int a=0; a<createStatements.length; a++) {
	    runUpdate(createStatements[a]);
	}
	// Adds the single counter row; both counters start at 5, so the first id handed out by
	// nextOtherId is 5.
	if (runUpdate("insert into apib_objcnt values (5, 5)") != 1)
	    throw new Exception("Unable to initialize apib_objcnt");
    }

    /**
     * Newest-first linked list of every known table, searched by findTableById; tablesByType holds
     * the same ObjTable objects keyed by type name.
     */
    ObjTable tableListHead;
    public Hashtable tablesByType = new Hashtable();

    public String lowerCase(String s) {
	return s.toLowerCase();
    }

    /**
     * colname must not be empty, because charAt(0) would throw; ":Count" becomes "f__count", and
     * "x__objid" becomes "f__x__objid".
     */
    public String columnName(String colname) {
	// Handle different schemes for leading ':' on field names.
	if (colname.charAt(0) == ':')
	    colname = colname.substring(1);
	return "f__" + colname.toLowerCase();
    }

    /**
     * Returns the value of other as it was before the update adds 1, so consecutive calls give 5,
     * 6, 7 and so on.
     */
    public int nextOtherId() throws Exception {
	int id;
	resultSet = runQuery("select other from apib_objcnt");
	if (resultSet.next()) {
	    id = resultSet.getInt("other");
	} else throw new Exception("Can't get OtherId");
	if (runUpdate("update apib_objcnt set other=other+"+ 1) != 1)
		throw new Exception("Unable to update apib_objcnt.ootherId");
	resultSet.close();
	resultSet = null;
	return id;
    }

    /**
     * Allocates a type id, registers (type, table, signature, id) in apib_tables, then creates a
     * table named after the lowercased type. For type "Point" with fields x and y of type 2 and no
     * base classes, the table is point (f__x int, f__y int, f__x__objid int, f__x__stream int) and
     * the signature is "II".
     */
    public ObjTable createTable(StreamerSupport streamer) throws Exception {
	int tableId = nextOtherId();
	String type = streamer.__type;
	String table = lowerCase(type);
	String sig = signature(streamer);

	resetSql();
	appendString(type);
	appendString(table);
	appendString(sig);
	appendInt(tableId);
	if (runUpdate("insert into apib_tables values (" +sqlBuffer +")") != 1)
	    throw new Exception("Can't insert into apib_tables");
	// Clears the registry values so that the column definitions start in an empty buffer.
	resetSql();	    

	int a;
	// field type 8 maps to an int column, type 2 to an int column as well
	if (streamer.baseclasses != null) {
	    for (a =0; a<streamer.baseclasses.length; a++){
		appendColumnDef("base__"+a, 8);
	    }
	}
	for (a=0; a<streamer.__field_names.length; a++) {
	    appendColumnDef(streamer.__field_names[a],
		    streamer.__field_types[a]);
	}
	appendColumnDef("x__objid", 8);
	appendColumnDef("x__stream", 2);
	runUpdate("create table "+ table + " (" + sqlBuffer + ")");

	// The new table is attached to its streamer at once, so findTable does not run the signature
	// check on it again.
	ObjTable t = new ObjTable(type, table, sig, tableId);
	t.next = tableListHead;
	tableListHead = t;
	t.streamer = streamer;
	tablesByType.put(type, t);
	return t;
    }

    public void insertRecord(StreamerSupport streamer) throws Exception {
	// The record's values must already be in sqlBuffer; they are captured here first because
	// getTableName may create a table, and that rewrites the buffer. The queued aggregates are
	// written before the record row.
	String command = " values (" + sqlBuffer +")";

	writeAggregates();
	String tableName = getTableName(streamer);
	if (runUpdate("insert into "+tableName + command) != 1) {
	    throw new Exception("Unable to insert into " +tableName);
	}
    }

    /**
     * One registered type table; streamer stays null for tables read by loadTables until findTable
     * binds one.
     */
    class ObjTable {
	public ObjTable(String type, String table, String signature, int tid) {
	    typeName = type;
	    tableName = table;
	    this.signature = signature;
	    typeId = tid;
	}
	public ObjTable(){;}

	public String typeName, tableName, signature;
	public int typeId;
	public StreamerSupport streamer;
	public ObjTable next;
    }

    /**
     * Linear search of the list; returns null when no table has that id.
     */
    public ObjTable findTableById(int tid) {
	ObjTable t;
	for (t=tableListHead; t != null; t=t.next) {
	    if (t.typeId == tid) {
		return t;
	    }
	}
	return null;
    }

    /**
     * Looks up the table by __type. The first streamer bound to a loaded table must pass the
     * signature check, and after that any other streamer instance for the same type, compared by
     * reference, throws.
     */
    public ObjTable findTable(StreamerSupport streamer) throws Exception {
	Object r;
	ObjTable t;
	r = tablesByType.get(streamer.__type);
	if (r == null) return null;
	t = (ObjTable) r;
	if (t.streamer == null) {
	    checkTableName(streamer, t.signature);
	    t.streamer = streamer;
	}
	if (t.streamer != streamer) {
	    throw new Exception("To different streamers for type "
		    + streamer.__type);
	}
	return t;
    }

    /**
     * Returns the existing table's id, or creates the table on first use of the type.
     */
    public int getTypeId(StreamerSupport streamer) throws Exception {
	ObjTable table = findTable(streamer);
	if (table == null) {
	    table = createTable(streamer);
	}
	return table.typeId;
    }

    public String getTableName(StreamerSupport streamer) throws Exception {
	ObjTable table = findTable(streamer);
	if (table == null) {
	    table = createTable(streamer);
	}
	return table.tableName;
    }

    /**
     * Reads the columns by position in createStatements order: type, name, signature, id. If two
     * rows share a type name, the hashtable keeps the later one while the list keeps both.
     */
    public void loadTables() throws Exception {
	ObjTable t;
	
	resultSet = runQuery("select * from apib_tables");
	while (resultSet.next()) {
	    String n1 = resultSet.getString(1);
	    String n2 = resultSet.getString(2);
	    String n3 = resultSet.getString(3);
	    int id = resultSet.getInt(4);
	    t = new ObjTable(n1, n2, n3, id);
	    tablesByType.put(n1, t);
	    t.next = tableListHead;
	    tableListHead = t;
	}
	resultSet.close();
	resultSet = null;
    }

    /**
     * Also drops any queued aggregates, so they must be written by insertRecord before the next
     * reset.
     */
    public void resetSql() {
	sqlBuffer.setLength(0);
	needsComma = false;
	aggregateCount = 0;
    }

    public StringBuffer sqlBuffer = new StringBuffer(1000);
    public boolean needsComma = false;

    /**
     * Values are separated by ", " after the first one; true is stored as 1 and false as 0.
     */
    public void appendBoolean(boolean b) {
	if (needsComma) sqlBuffer.append(", ");
	sqlBuffer.append(b?1:0);
	needsComma = true;
    }

    public void appendChar(char c) {
	if (needsComma) sqlBuffer.append(", ");
	// Stored as its numeric code, so 'A' is written as 65.
	sqlBuffer.append((int) c);
	needsComma = true;
    }

    public void appendShort(short s) {
	if (needsComma) sqlBuffer.append(", ");
	sqlBuffer.append(s);
	needsComma = true;
    }

    public void appendInt(int i) {
	if (needsComma) sqlBuffer.append(", ");
	sqlBuffer.append(i);
	needsComma = true;
    }

    /**
     * Long.toHexString is unsigned, so -1 is written as 'ffffffffffffffff'; readLong parses it
     * with parseUnsignedLong and gets -1 back.
     */
    public void appendLong(long j) {
	// longs are stored as hex strings
	appendString(Long.toHexString(j));
    }

    public void appendFloat(float f) {
	if (needsComma) sqlBuffer.append(", ");
	sqlBuffer.append(f);
	needsComma = true;
    }

    public void appendDouble(double d) {
	if (needsComma) sqlBuffer.append(", ");
	sqlBuffer.append(d);
	needsComma = true;
    }

    /**
     * null is written as an unquoted NULL; every single quote is doubled, so it's becomes 'it''s'.
     */
    public void appendString(String s) {
	if (needsComma) sqlBuffer.append(", ");
	needsComma = true;
	if (s == null) {
	    sqlBuffer.append("NULL");
	    return;
	}
	sqlBuffer.append("'");
	int a;
	a = s.indexOf('\'');
	while (a >= 0) {
	    sqlBuffer.append(s.substring(0,a));
	    sqlBuffer.append("''");
	    s = s.substring(a+1);
	    a = s.indexOf('\'');
	}
	sqlBuffer.append(s);
	sqlBuffer.append("'");
    }

    public void appendColumnDef(String fName, int fType) {
	if (needsComma) sqlBuffer.append(", ");
	needsComma = true;
	sqlBuffer.append(columnName(fName));
	sqlBuffer.append(" ");
	sqlBuffer.append(sqlType(fType));
    }

    /**
     * Codes not listed return null, and StringBuffer.append writes that as the text "null".
     */
    public String sqlType(int aFlashType) {
	switch (aFlashType) {
	    case 0:
	    case 1:
		return "int2";
	    case 2:
		return "int";
	    case 3:
		return "char(16)";
	    case 4:
		return "int";
	    case 5:
		return "float4";
	    case 6:
		return "float8";
	    case 7:
	    case 10:
		return "text";
	    case 8:
	    case 9:
	    case 13:
		return "int";
	    case 11:
		return "text";
	}
	return null;
    }

    /**
     * When true, runUpdate and runQuery print each statement to stderr.
     */
    public boolean debug = false;

    /*
	Reader methods
     */

    public static final ObjectDatabase open(String f) throws Exception {
	return new ObjectDatabase(f);
    }

    /**
     * Selects rows with stream >= 0 and objid > startingId, optionally limited to streams whose
     * names match stream as a LIKE pattern, so % and _ act as wildcards. objidList is placed in
     * the SQL as given, so it must be a comma-separated list of integers such as "3,4". Returns
     * the nodes as a linked list in result order, or null when there are none.
     */
    public aos.apib.ReadNode loadObjects(String stream, String objidList,
	    int startingId, TypeDict dict) throws Exception {
	String resolvedStreamList = null;
	String resolvedObjList = null;
	if (stream != null) {
	    resetSql();
	    appendString(stream);
	    resolvedStreamList =
		"stream in (select id from apib_streams where name like "
		+sqlBuffer +")";
	    // Leaves the buffer empty after the pattern has been copied into the clause.
	    resetSql();
	}
	if (objidList != null) {
	    resolvedObjList = "objid in (" + objidList + ")";
	}
	String command = "select objid,tid from apib_objs where stream >= 0"
	    +" and objid > " + startingId;
	if (resolvedStreamList != null)
	    command = command + " and " +resolvedStreamList;
	if (resolvedObjList != null)
	    command = command + " and " + resolvedObjList;

	int theObj;
	int theType;
	ReadNode head = null;
	ReadNode tail = null;
	ReadNode node = null;
	resultSet = runQuery(command);
	while (resultSet.next()) {
	    theObj = resultSet.getInt(1);
	    theType = resultSet.getInt(2);
	    ObjTable t = findTableById(theType);
	    // Objects whose type id is unknown are reported on stderr and skipped, not treated as
	    // fatal.
	    if (t == null) {
		System.err.println("Can't find table for type " +theType);
		System.err.println("  therefore can't read object " +theObj);
		continue;
	    }
	    node = new ReadNode();
	    node.objectId = theObj;
	    node.typeName = t.typeName;
	    node.label = t.tableName;
	    // An unresolvable type throws here, and that ends the whole load.
	    resolveStreamer(node, dict);
	    if (head == null) {
		tail = node;
		head = node;
	    } else {
		tail.next = node;
		tail = node;
	    }
	}
	return head;
    }

    /**
     * Uses the node's existing support, or else looks the type name up in dict; findTable then
     * binds the streamer or checks its signature, and the label becomes the table name.
     */
    public void resolveStreamer(ReadNode node, TypeDict dict) throws Exception
    {
	if (node.support == null) {
	    node.support = dict.find(node.typeName);
	}
	if (node.support == null) {
	    throw new Exception("Dont know how to read "+node.typeName);
	}
	ObjTable t = findTable(node.support);
	if (t == null) {
	    throw new Exception("Can't find table for type "+node.typeName);
	}
	node.label = t.tableName;
    }

    /**
     * Joins apib_aggregates with apib_objs to get each child's type, then groups consecutive rows
     * by fnum into object.children[fnum]. Rows with fnum 2 (ids 7, 8) and fnum 5 (id 9) give
     * children[2]={7,8} and children[5]={9}; other fields stay null. object.support must be set,
     * and each fnum must be below its field count.
     */
    public void loadAggregates(ReadNode object, ReadNode objectTable,
	    TypeDict dict) throws Exception
    {
	resultSet = runQuery("select fnum,robjid,tid from apib_aggregates,"
		+" apib_objs where cobjid="+object.objectId
		+" and objid=robjid order by fnum, apib_aggregates.ctid"); // ctid: list order
	int a;
	ReadNode kids[] = new ReadNode[10];
	int kidCount = 0;
	int currentField = -1;
	object.children = new ReadNode[object.support.__field_names.length][];
	while (resultSet.next()) {
	    int fNum = resultSet.getInt(1);
	    int cid = resultSet.getInt(2);
	    int tid = resultSet.getInt(3);
	    ReadNode child = objectTable;
	    while (child != null) {
		if (child.objectId == cid) break;
		child = child.next;
	    }
	    // A child not yet in the list is inserted right after object, so a caller walking the list
	    // will reach it too.
	    if (child == null) {
		ObjTable t = findTableById(tid);
		if (t == null) {
		    System.err.println("Can't find table for type " +tid);
		    System.err.println("  therefore can't read object " +cid);
		    continue;
		}
		child = new ReadNode();
		child.objectId = cid;
		child.typeName = t.typeName;
		child.label = t.tableName;
		child.next = object.next;
		object.next = child;
		resolveStreamer(child, dict);
	    }
	    // Created only when missing, so a node reached from several parents keeps a single
	    // instance.
	    if (child.object == null) {
		child.object = child.support.newInstance();
	    }

	    if (currentField < 0) currentField = fNum;
	    // A change of fnum closes the previous group by copying the collected kids into a
	    // right-sized array.
	    if (currentField != fNum) {
		object.children[currentField] = new ReadNode[kidCount];
		for (a = 0; a<kidCount; a++) {
		    object.children[currentField][a] = kids[a];
		}
		currentField = fNum;
		kidCount = 0;
	    }
	    // The buffer starts at 10 entries and doubles when full: 10, 20, 40 and so on.
	    if (kidCount >= kids.length) {
		ReadNode newArray[] = new ReadNode[kids.length * 2];
		for (a = 0; a<kids.length; a++) {
		    newArray[a] = kids[a];
		    kids[a] = null;
		}
		kids = newArray;
	    }
	    kids[kidCount++] = child;
	}
	// The last group is stored here because no later row arrives to close it.
	if (currentField >= 0) {
	    object.children[currentField] = new ReadNode[kidCount];
	    for (a = 0; a<kidCount; a++) {
		object.children[currentField][a] = kids[a];
	    }
	}
    }

    /**
     * After an object has been read, throws if its query has another row; otherwise closes the row
     * and clears currentRow and currentStreamer. With no open row it returns at once.
     */
    public void checkSingleInstance(aos.apib.ReadNode ifThis) throws Exception
    {
	if (currentRow == null) return;
	if (currentRow.next()) {
	    throw new Exception("Multiple instances of object "
		    +ifThis.objectId);
	}
	currentRow.close();
	currentRow = null;
	currentStreamer = null;
    }

    /**
     * Set by the caller before each read; the read methods also use it to index __field_names when
     * reporting a failure.
     */
    public int columnIndex = -1;
    /**
     * Closes any previous row, binds currentStreamer and queries the type table on f__x__objid,
     * the name columnName gives x__objid; it throws if there is no first row.
     */
    public void openObjectRow(aos.apib.ReadNode obj) throws Exception {
	String id1 = "select * from "+obj.label+" where x__objid="+obj.objectId;
	String id2 = "select * from "+obj.label+" where f__x__objid="
	    +obj.objectId;
	if (currentRow != null) {
	    currentRow.close();
	}
	currentStreamer = obj.support;
	currentRow = runQuery(id2);
	if (!currentRow.next()) {
	    throw new Exception("Can't find object "+obj.objectId);
	}
    }

    public aos.apib.StreamerSupport currentStreamer;

    /**
     * Decodes the hex text with HexData and deserializes it through the InStream.JAVA_OBJECTS
     * filter; the stored value must be an Object[]. Returns null when the object has no serialized
     * row.
     */
    public Object[] loadSerialized(aos.apib.ReadNode ibde) throws Exception
    {
	resultSet = runQuery("select data from apib_serialized,"
		+" apib_objs where sobjid=serialized and objid="
		+ibde.objectId);
	if (!resultSet.next()) {
	    return null;
	}
	HexData h = new HexData(resultSet.getString(1));
	ObjectInputStream is = new ObjectInputStream(
		new ByteArrayInputStream(h.toBytes()));
	is.setObjectInputFilter(InStream.JAVA_OBJECTS);
	Object objs[] = (Object[]) is.readObject();
	return objs;
    }

    /*
	Column readers for the current row.
     */

    public boolean readBoolean() {
	// Every read method prints type.field on SQLException and returns a default value: false,
	// '\0', 0, null or 0.0.
	try {
	    // Any nonzero value reads as true.
	    if (currentRow.getInt(columnIndex) == 0) {
		return false;
	    }
	    return true;
	} catch (SQLException e) {
	    System.err.println("Failed to read " + currentStreamer.__type + "."
		    + currentStreamer.__field_names[columnIndex]);
	    return false;
	}
    }

    public char readChar() {
	try {
	    return (char) currentRow.getInt(columnIndex);
	} catch (SQLException e) {
	    System.err.println("Failed to read " + currentStreamer.__type + "."
		    + currentStreamer.__field_names[columnIndex]);
	    return '\0';
	}
    }

    public short readShort() {
	try {
	    // The cast keeps the low 16 bits, so 70000 reads as 4464.
	    return (short) currentRow.getInt(columnIndex);
	} catch (SQLException e) {
	    System.err.println("Failed to read " + currentStreamer.__type + "."
		    + currentStreamer.__field_names[columnIndex]);
	    return 0;
	}
    }

    public int readInt() {
	try {
	    return currentRow.getInt(columnIndex);
	} catch (SQLException e) {
	    System.err.println("Failed to read " + currentStreamer.__type + "."
		    + currentStreamer.__field_names[columnIndex]);
	    return 0;
	}
    }

    public long readLong() {
	try {
	    // Trimmed because the value may come back padded, as from a fixed-width char(16) column;
	    // "ff" parses to 255.
	    return Long.parseUnsignedLong(currentRow.getString(columnIndex).trim(), 16);
	} catch (SQLException e) {
	    System.err.println("Failed to read " + currentStreamer.__type + "."
		    + currentStreamer.__field_names[columnIndex]);
	    return 0L;
	}
    }

    public String readString() {
	try {
	    return currentRow.getString(columnIndex);
	} catch (SQLException e) {
	    System.err.println("Failed to read " + currentStreamer.__type + "."
		    + currentStreamer.__field_names[columnIndex]);
	    return null;
	}
    }

    public float readFloat() {
	try {
	    return currentRow.getFloat(columnIndex);
	} catch (SQLException e) {
	    System.err.println("Failed to read " + currentStreamer.__type + "."
		    + currentStreamer.__field_names[columnIndex]);
	    return 0.0F;
	}
    }

    public double readDouble() {
	try {
	    return currentRow.getDouble(columnIndex);
	} catch (SQLException e) {
	    System.err.println("Failed to read " + currentStreamer.__type + "."
		    + currentStreamer.__field_names[columnIndex]);
	    return 0.0;
	}
    }

    /**
     * The array starts at 10 rows and doubles when full, so the 11th triple grows it to 20; inner
     * int[3] arrays left from earlier batches are reused.
     */
    public void addAggregate(int aCobjid, int aFieldnum, int aToid) {
	if (aggregates == null) aggregates = new int[10][];
	if (aggregateCount >= aggregates.length) {
	    int newArray[][] = new int[aggregates.length *2][];
	    int a;
	    for (a=0; a< aggregates.length; a++) {
		newArray[a] = aggregates[a];
		aggregates[a] = null;
	    }
	    aggregates = newArray;
	}
	if (aggregates[aggregateCount] == null) {
	    aggregates[aggregateCount] = new int[3];
	}
	aggregates[aggregateCount][0] = aCobjid;
	aggregates[aggregateCount][1] = aFieldnum;
	aggregates[aggregateCount][2] = aToid;
	aggregateCount++;
    }
    /**
     * Inserts each queued triple without checking the row count; the queue is cleared only by
     * resetSql.
     */
    public void writeAggregates() throws Exception{
		int a;
		for (a =0; a<aggregateCount; a++) {
		    runUpdate("insert into apib_aggregates values ("
		    +aggregates[a][0]
		    +", " +aggregates[a][1]
		    +", " +aggregates[a][2] +")");
		}
    }

    /**
     * Writes one 'b' per base class, then one letter per field type, with 'X' for unlisted codes;
     * one base class and fields of types 2 and 7 give "bIT".
     */
    public String signature(StreamerSupport streamer) {
	StringBuffer sig = new StringBuffer(20);
	if (streamer.baseclasses != null) {
	    for (int a=0; a< streamer.baseclasses.length; a++) {
		sig.append("b");
	    }
	}
	for (int a=0; a<streamer.__field_names.length; a++) {
	    char c;
	    switch (streamer.__field_types[a]) {
		case 0:
		    c = 'C';
		    break;
		case 1:
		    c = 'S';
		    break;
		case 2:
		    c = 'I';
		    break;
		case 3:
		    c = 'L';
		    break;
		case 4:
		    c = 'B';
		    break;
		case 5:
		    c = 'F';
		    break;
		case 6:
		    c = 'D';
		    break;
		case 7:
		case 10:
		    c = 'T';
		    break;
		case 8:
		case 13:
		    c = 'O';
		    break;
		case 9:
		    c = 'A';
		    break;
		case 11:
		    c = 'E';
		    break;
		default:
		    c = 'X';
		    break;
	    }
	    sig.append(c);
	}
	return sig.toString();
    }

    /**
     * The stored and computed signatures must match exactly, so adding, removing or retyping a
     * field makes a stored table unusable.
     */
    public void checkTableName(StreamerSupport streamer, String sig)
	throws Exception
    {
	String actual = signature(streamer);
	if (!sig.equals(actual)) {
	    throw new Exception("database table for type " + streamer.__type
		    +" does not match");
	}
    }
}
