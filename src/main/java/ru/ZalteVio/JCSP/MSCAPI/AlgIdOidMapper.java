/*
 * Translates an integer algorithm identifier into an OID constant, or returns null when the
 * identifier is not recognised. The class bits pick a branch. The key exchange and signature
 * branches then test only the low byte, while the data encryption branch compares the whole value.
 * Every non-null result is an AlgIdSpec or AlgIdSpecForeign constant.
 */
package ru.ZalteVio.JCSP.MSCAPI;

import ru.ZalteVio.JCP.params.AlgIdSpec;
import ru.ZalteVio.JCP.params.AlgIdSpecForeign;
import ru.ZalteVio.JCP.params.OID;

public class AlgIdOidMapper {
    public static final int BYTE_MASK = 0x000000ff;

    public static OID getOid(int algIdMS) {
        // Keeps only bits 13 to 15, so 0xA024 gives 0xA000 and takes the key exchange branch. All
        // other bits, including the sign bit, are dropped.
        int type = algIdMS & 0x0000E000;

        switch (type) {
            // key exchange algorithm class
            case 0xA000: {
                // Only the low byte is tested here: 0xA024 yields 36 and maps to OID_98. A suffix
                // that matches no test leaves the block and reaches the break, so the method
                // returns null.
                int suffix = algIdMS & BYTE_MASK;
                if (suffix == 36 || suffix == 37)
                    return AlgIdSpec.OID_98;
                else if (suffix == 70 || suffix == 71)
                    return AlgIdSpec.OID_PARAMS_EXC_2012_256;
                else if (suffix == 66 || suffix == 67)
                    return AlgIdSpec.OID_PARAMS_EXC_2012_512;
                else if (suffix == 0)
                    return AlgIdSpecForeign.OID_RSA;
            }
            break;
            // signature algorithm class
            case 0x2000: {
                int suffix = algIdMS & BYTE_MASK;
                if (suffix == 35)
                    return AlgIdSpec.OID_19;
                else if (suffix == 73)
                    return AlgIdSpec.OID_PARAMS_SIG_2012_256;
                else if (suffix == 61)
                    return AlgIdSpec.OID_PARAMS_SIG_2012_512;
                else if (suffix == 0)
                    return AlgIdSpecForeign.OID_RSA;
            }
            break;
            // data encryption algorithm class
            case 0x6000:
                // This branch compares the full value rather than a suffix, so any other
                // identifier in this class returns null.
                if (algIdMS == 26126                     ||
                        algIdMS == 26127                     ||
                        algIdMS == 26128                     ||
                        algIdMS == 26113                     ||
                        algIdMS == 26115                     ||
                        algIdMS == 26121
                        )
                    return AlgIdSpecForeign.OID_RSA;
                break;
            default:
                break;
        }
        return null;
    }
}
