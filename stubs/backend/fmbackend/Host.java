/*
 * Part of the host that Robolectric stands in for: on a device Retrofit sees the Dalvik VM and hands
 * its answers to the main thread; under Robolectric the JVM's name hides that, so Retrofit's platform
 * is chosen here as the device would choose it, before the app makes its first call.
 */
package fmbackend;

public final class Host {
    private Host() {}

    public static void prepare() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
