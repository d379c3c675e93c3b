/*
 * Declares one hook mapping a nullable X509 certificate to another.
 */
package unnamed

import java.security.cert.X509Certificate

interface CertificateTransformer {
    fun transform(cert: X509Certificate?): X509Certificate?
}
