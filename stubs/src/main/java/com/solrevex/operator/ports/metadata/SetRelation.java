// Stand-in for the SolreVex host.
package com.solrevex.operator.ports.metadata;

public enum SetRelation {
    EQUAL, SUBSET, SUPERSET, UNKNOWN
}
