// Stand-in for the SolreVex host.
package com.solrevex.gui;

public class MainFrame {
}
