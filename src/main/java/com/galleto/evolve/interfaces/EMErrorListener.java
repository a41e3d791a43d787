/*
 * Interface with no methods, so implementing it adds no obligations.
 */
package com.galleto.evolve.interfaces;

public interface EMErrorListener {

}
