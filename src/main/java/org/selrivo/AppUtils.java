package org.selrivo;

public class AppUtils {
}
