/*
 * Holds up to buffer.length objects in a circular array between the indices first and last, which
 * are both -1 while it is empty. Adding at either end wraps the index, and when it meets the other
 * end that end moves along, so its element is overwritten. The cursor current marks the element
 * last added or read, and the getters move it between first and last.
 */
package com.jalnenor.ecim.foundation.basic;

/**Ring buffer of fixed size. When full, adding at one end overwrites the element at the other end. */
public class Ringbuffer 
	{
	Object[] buffer;
	int first,last;
	int current;

	public Ringbuffer(int _size)
		{
		super();
		buffer=new Object[_size];
		current=-1;
		last=-1;
		first=-1;
		}

	public void add( Object o )
		{
		addLast(o);
		}

	public void addLast(Object o )
		{
		if(last>=0)
			{
			last++;
			if (last>=buffer.length) last=0;
			// Full buffer: with size 3 holding a,b,c at 0..2, adding d moves last to 0, which
			// equals first, so first becomes 1 and reading gives b,c,d.
			if (last==first) first++;
			if (first>=buffer.length) first=0;			
			}
		else
			{
			last=0;
			first=0;
			}
		buffer[last]=o;
		current=last;
		}

	public void addFirst(Object o )
		{
		if(last>=0)
			{
			first--;
			if (first<0) first=buffer.length-1;
			if (first==last) last--;
			if (last<0) last=buffer.length-1;
			}
		else
			{
			last=0;
			first=0;
			}
		buffer[first]=o;
		current=first;
		}




	public Object getFirst()
		{
		current=first;
		return getCurrent();
		}

	public Object getNext()
		{
		if (last>=0)
			{
			if (current==last) return null;
			current++;
			if (current>=buffer.length) current=0;
			return getCurrent();
			}
		return null;
		}

	public Object getPrev()
		{
		if (current>=0)
			{
			if (current==first) return null;
			current--;
			if (current<0) current=buffer.length-1;
			return getCurrent();
			}
		return null;
		}

	public Object getCurrent()
		{
		if (current<0) return null;
		return buffer[current];
		}

	public void clear()
		{
		for (int i=0;i<buffer.length;i++)
			buffer[i]=null;
		
		current=-1;
		last=-1;
		first=-1;
		}

	/**Changes the capacity, keeping the newest (last) elements that fit into the new size. */
	public void resize(int size)
		{
		if (size<=0) size=1;
		if (size==buffer.length) return;

		Object[] nb=new Object[size];
		if (first>=0)
			{
			int pos=last;
			int newFirst=0;
			int newCurrent=-1;
			// Copies backwards from last into the end of the new array and stops at first or when
			// the new array is full, so the oldest elements that do not fit are dropped.
			for (int i=size-1;i>=0;i--)
				{
				nb[i]=buffer[pos];
				if (pos==current) newCurrent=i;
				if (pos==first)
					{
					newFirst=i;
					break;
					}
				pos--;
				if (pos<0) pos=buffer.length-1;
				}
			last=size-1;
			first=newFirst;
			current=newCurrent>=0?newCurrent:first;
			}
		buffer=nb;
		}


	}
