// Stand-in for the SolreVex host.
package com.solrevex.operator;

public interface Model extends IOObject {
}
