// Stand-in for the SolreVex host.
package com.solrevex;

import com.solrevex.gui.MainFrame;

/** Starts an extension the way the host does. */
public class SolreVex {

    public static void main(String[] args) {
        String name = args.length > 0 ? args[0] : "com.solrevex.extension.timeseries.PluginInitTimeSeriesExtension";
        try {
            Class<?> clazz = Class.forName(name);
            clazz.getMethod("initPlugin").invoke(null);
            clazz.getMethod("initPluginManager").invoke(null);
            clazz.getMethod("initFinalChecks").invoke(null);
            clazz.getMethod("initGui", MainFrame.class).invoke(null, new MainFrame());
            clazz.getMethod("useExtensionTreeRoot").invoke(null);
            System.out.println("Extension " + name + " loaded.");
        } catch (Throwable t) {
            Throwable root = t;
            while (root.getCause() != null && root.getCause() != root) {
                root = root.getCause();
            }
            System.err.println("Extension " + name + " could not be loaded: " + root.getClass().getSimpleName() + ": "
                    + root.getMessage());
            System.exit(1);
        }
    }
}
