/*
 * A singly linked node that pairs a streamer with a value and a position, plus a written flag that
 * starts false.
 */
package aos.apib;

class StreamerNode
{
    public StreamerSupport streamer;
    public Object       value;
    public int          position;
    public boolean      written = false;
    StreamerNode   next;
}
