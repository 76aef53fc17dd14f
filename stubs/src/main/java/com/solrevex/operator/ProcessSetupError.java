// Stand-in for the SolreVex host.
package com.solrevex.operator;

public interface ProcessSetupError {

    enum Severity {
        ERROR
    }
}
