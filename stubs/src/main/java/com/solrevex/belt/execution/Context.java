// Stand-in for the SolreVex host.
package com.solrevex.belt.execution;

public class Context {
}
