package org.selrivo.alipay;

/**
 * The order signing of Rsa under the name its callers use.
 */
public class SignUtils extends Rsa {
}
