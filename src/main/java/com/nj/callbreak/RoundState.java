/*
 * Empty class with no fields or methods.
 */
package com.nj.callbreak;

public class RoundState
{
}
