package licence.other;

import java.io.Serializable;

/**
 * Vendor-specific data of a licence, read serialized and encrypted from the
 * resource named by Licence.vendorData.
 */
class VendorData implements Serializable {
}
