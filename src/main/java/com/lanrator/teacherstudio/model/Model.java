/*
 * Empty shared supertype; each top-level model class shown here extends it.
 */
package com.lanrator.teacherstudio.model;

public class Model {
}
