// Stand-in for the SolreVex host.
package com.solrevex.operator.ports.metadata;

public interface MetaDataError {

    String getMessage();
}
