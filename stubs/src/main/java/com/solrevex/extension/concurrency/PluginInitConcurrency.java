// Stand-in for the SolreVex host.
package com.solrevex.extension.concurrency;

public final class PluginInitConcurrency {
}
