package licence.other;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/** This is a routines needed for reading and writing licences.
 */
class StreamCodec {

    /** The format for the date (always in English).
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMMMMMMM yyyy", Locale.ENGLISH);

    /** The keystream generator.
     */
    ShiftRegister generator;

    /** The current key.
     */
    long key;

    /** The licence checker.
     */
    LicenceChecker checker;

    /** The current timestamp.
     */
    long currentDate;

    /** Parse a date string of the form dd MMMMMMMMM yyyy into days
     *  since the epoch.
     */
    static int parseDays(String tail) throws ParseException {
        ParsePosition pp = new ParsePosition(0);
        dateFormat.setLenient(false);
        Date d = dateFormat.parse(tail, pp);
        if (d == null) throw new ParseException(tail + "???", 0);
        return (int) (d.getTime() / 1000 / 60 / 60 / 24);
    }

    /** Feed the characters of a string into a checksum.
     */
    void updateChecksum(Checksum c, String s) {
        if (s != null)
            for (int i=0; i<s.length(); i++)
                c.update(s.charAt(i));
    }

    /** Look up a licence by name.
     */
    Licence findLicence(String name) {
        return checker.findLicence(name);
    }

    /** Return a hash value from a string.
     */
    static long hashString(String s) {
        CRC32 ac = new CRC32();
        ShiftRegister sr = new ShiftRegister(614755196287881320L, 16);
        long a = sr.next();
        if (s == null) s = "foo";
        for (int c=0; c<s.length(); c++) {
            ac.update(s.charAt(c));
            a *= sr.next();
        }
        long h = ac.getValue() * 614755196287881320L;
        a ^= h;
        return a;
    }

    /** Initialize the key.
     */
    void initKey() {
        if (checker.licenceFile.password == null) {
            setKey(key);
            return;
        }
        long h = hashString(checker.licenceFile.password);
        long a = generator.next();
        key = a ^ h;
        checker.seedValue ^= h;
        generator = new ShiftRegister(h);
    }

    /** Set the key.
     */
    void setKey(long k) {
        long nk = k ^ generator.next();
        checker.seedValue ^= nk;
        generator = new ShiftRegister(nk);
    }

    /** Construct a streamcodec.
     */
    StreamCodec(LicenceChecker lck) {
        checker = lck;
        currentDate = lck.dayStamp;
    }

    /** Construct a streamcodec for writing.
     */
    StreamCodec() {
        currentDate = 0;
    }

    /** Load data into the application.
     */
    void loadData(ResourceLoader2 dl) {
         generator = new ShiftRegister(dl.hashCode());
    }

    /** Register the application.
     */
    protected void registerSelf() {
        checker.applyAll(this);
    }

    /** Fetch vendor-specific data.
     */
    VendorData readVendorData(Licence lic, long k1) {
        long key1, dataKey = checker.savedTime;
        long dayStamp = dataKey;
        if (lic.password == null) {
            key1 = k1 ^ lic.key;
            key1 ^= dayStamp;
            dataKey = key1;
        } else {
            dataKey = hashString(lic.password);
            key1 = k1 ^ dataKey;
            lic.key = key1 ^ dayStamp;
        }
        try {
            Object o = ClassPath.readSerialized(lic.vendorData, dataKey);
            return (VendorData) o;
        } catch (Exception exc) {
            System.err.println("** Problem with " + lic.module + " encountered **");
            System.err.println("** " + exc + " **");
            LicenceChecker.exitInvalidLicence();
        }
        return null;
    }

    /** Compute the licence key.
     */
    long computeLicenceKey(Licence lic) {
        if (lic == null) return 5;
        int expDate = (int) currentDate;

        try {
            expDate = parseDays(lic.date);
        } catch (Exception exc) {
            System.err.println("** problem with date string for "
                               + lic.module + " **");
            LicenceChecker.exitInvalidLicence();
        }

        expDate += lic.period;

        long a = 1;
        Adler32 cksum = new Adler32();

        a *= hashString(lic.licensor);
        cksum.update((int) hashString(lic.licensor));

        updateChecksum(cksum, lic.module);
        a *= hashString(lic.module);

        updateChecksum(cksum, lic.version);
        a *= hashString(lic.version);

        cksum.update(lic.period);

        // Only the bits above 2^24 of the remaining days enter the checksum.
        cksum.update((int) ((lic.unlimited ? 0 : currentDate - expDate)
                            >> 24));

        updateChecksum(cksum, lic.date);

        if (!lic.unlimited && expDate <= currentDate) {
            System.err.println("** licence outdated for "
                               + lic.module + " **");
            LicenceChecker.exitInvalidLicence();
        }

        if (lic.users != null) {
            for (int i=0; i<lic.users.length; i++) {
                updateChecksum(cksum, lic.users[i].user);
                updateChecksum(cksum, lic.users[i].hostPrefix);
                a *= hashString(lic.users[i].user) + hashString(lic.users[i].hostPrefix);
            }
        }

        a *= cksum.getValue();

        return a;
    }

    /** Eliminate the password field.
     */
    void refreshLicence(Licence lic, long k) {
        if (lic.password == null)
            checker.checkUserHost(lic.module, lic.users);
        lic.password = null;
        setKey(k);
    }

    /** Read a scrambled string.
     */
    String xorString(String s) {
        if (s == null) return null;

        char sx[] = new char[s.length()];
        s.getChars(0, s.length(), sx, 0);

        for (int ix = 0; ix<sx.length; ix++) {
            int x = sx[ix];
            x ^= generator.next() & (long) 0xff;
            sx[ix] = (char) x;
        }

        return new String(sx);
    }

    /** Scramble many strings.
     */
    void xorStrings(String ss[]) {
        if (ss == null) return;

        for (int jx=0; jx<ss.length; jx++)
            ss[jx] = xorString(ss[jx]);
    }

    /** Scramble an array of bytes.
     */
    void xorBytes(byte s[]) {
        if (s == null) return;

        for (int ix = 0; ix<s.length; ix++) {
            int x = s[ix];
            x ^= (int) generator.next();
            s[ix] = (byte) x;
        }
    }

    /** Skip the keystream for a byte-string.
     */
    void skipKeystream(byte s[]) {
        if (s == null) return;

        for (int ix = 0; ix<s.length; ix++) generator.next();
    }
}
