package licence.other;

/**
 * Shift register generator; the state is kept to 63 bits.
 */
public class ShiftRegister
{
	static final long MAGIC = 14293675489564l;
	long state;
	long tapA = 15;
	long tapB = 12;
	
	public ShiftRegister(long seed)
	{
		// The seed is XORed with MAGIC, so equal seeds give equal sequences.
		state = (seed ^ MAGIC);
	}

	public ShiftRegister(long seed, int tap) {
		this(seed);
		tapA = tap;
	}
	

	/*
	 * Shifts in the XOR of the two tap bits and returns the new state.
	 */
	long next()
    {
        // The feedback bit is the XOR of the bits at tapA and tapB. Clearing bit 63 keeps the
        // state non-negative.
        state = (state << 1) + (((((state & (1 << (int) tapA)) != 0) ? 1 : 0) ^ (((state & (1 << (int) tapB))!=0)? 1:0)) == 1 ? 1 : 0);
        state &= Long.MAX_VALUE;
 		return state;
     }
}
