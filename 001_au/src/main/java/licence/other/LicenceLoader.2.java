package licence.other;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/** This class loads vendor-specific data.
 */
class LicenceLoader extends StreamCodec implements Runnable {

    /** Construct a <code>LicenceLoader</code> object.
     */
    LicenceLoader(LicenceChecker lck) {
        super(lck);
    }

    /** Save the data if requested and decrypt the owner object from it.
     */
    void loadData(ResourceLoader2 dl) {
        if (dl.hasOwner && dl.loaded) {
            if (dl.listName != null) {
                try {
                    FileOutputStream fo = new FileOutputStream(dl.listName);
                    fo.write(dl.bytes);
                    fo.flush();
                    fo.close();
                    fo = null;
                } catch (IOException exc) {}
            }
        }
        try {
            DecryptingInputStream cfi = new DecryptingInputStream(new ByteArrayInputStream(dl.bytes),
                                                                  generator.state, false);
            ObjectInputStream os = new ObjectInputStream(new BufferedInputStream(cfi));
            skipKeystream(dl.bytes);
            dl.owner = os.readObject();
            os = null;
        } catch (Exception exc) {
            String lname = dl.listName;
            if (lname != null) {
                System.err.println("** Problem with data file "
                                   + lname + " **");
            } else {
                System.err.println("** Problem with data **");
            }
            LicenceChecker.exitInvalidLicence();
        }
    }

    /** Do the vendor-specific work.
     */
    public void run() {
        try {
            // Wait until the first stage is complete.
            synchronized (checker) {
                while (checker.state == 1) {
                    try {
                        checker.wait();
                    } catch (InterruptedException exc) {}
                }
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException exc) {}

            generator = new ShiftRegister(checker.seedValue * 23L);

            key = checker.licenceFile.stamp;

            registerSelf();

            if (checker.licenceFile.secret != null) {
                checker.licenceFile.mask ^= 0x8880c980a909068L;
                checker.licenceFile.stamp = key;
            }

            checker.incrementState();
        } catch (Throwable t) {
            System.err.println(t);
            System.exit(1);
        }
    }
}
