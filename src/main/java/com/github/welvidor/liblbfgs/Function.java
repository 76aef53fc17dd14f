package com.github.welvidor.liblbfgs;

/**
 * Function of getDimension() variables, queried for its value and gradient at x.
 */
public interface Function {
	
	int getDimension();
	
	double valueAt(double[] x);
	
	double[] gradientAt(double[] x);
	
}
