/*
 * A pile with no extra behaviour, created empty through Pile's default constructor.
 */
package com.nj.callbreak.cards;

public class WastePile extends Pile
{
	public WastePile()
    {
        super();
    }
}
