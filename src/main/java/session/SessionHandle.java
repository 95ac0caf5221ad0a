/*
 * Joins channel access and the full player component in one type.
 */
package session;

import sources.ChannelSource;

public interface SessionHandle extends ChannelSource, PlayerComponent {}
