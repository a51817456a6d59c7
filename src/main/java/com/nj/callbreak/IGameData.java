/*
 * Empty marker interface implemented by MultiPlayerGameData.
 */
package com.nj.callbreak;

public interface IGameData
{
}
