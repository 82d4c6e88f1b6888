/*
 * Background thread that requests a garbage collection every 50 seconds until interrupted or
 * otherwise stopped by an exception.
 */
package au.edu.mellaza.cs.prometheus;

class MemManager extends Thread {
	public void run(){
		try{
			while(true){
				freemem();
				sleep(50000);
		   	}
		}catch(Exception e){
		    e.printStackTrace();
		}		
	}
	
	long freemem() {
		long t;
		t = Runtime.getRuntime().totalMemory();

		System.gc();
		t = Runtime.getRuntime().totalMemory();

		return t;
	}
}
