/*
 * Thin wrapper that passes driver loading, starting, status checks and shutdown on to
 * LicenceChecker. Each instance holds one checker built from a driver name and licence string,
 * while the static methods call LicenceChecker or ClassFileResource directly.
 */
package aos.apib;

import licence.other.ClassFileResource;
import licence.other.LicenceChecker;

/**
   This class loads jdbc driver classes.
*/
public class JdbcDriverLoader
{
    LicenceChecker driver;

    public void startDriver()
    {
         driver.start();
    }

    public JdbcDriverLoader(String drvName, String licence)
    {
        driver = new LicenceChecker(drvName, licence);
    }

    public boolean isActive()
    {
        return driver.isLicensed();
    }

    public void shutdown()
    {
        LicenceChecker.exitInvalidLicence();
    }

    public static Class loadDriver(String driverClassName) throws ClassNotFoundException
    {
         return LicenceChecker.loadClass(driverClassName);
    }
    
    static public void initDriver(Class clazz)
    {
        new ClassFileResource(clazz);
    }
}
