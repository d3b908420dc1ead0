/*
 * Keeps one process-wide stack of string tags, reached through a lazily created singleton, where
 * the last element is the top. The stack is static and is only created by the first pushStringTAG
 * call. Until then, the query methods treat it as empty and return false, 0 or null. The two bulk
 * pop methods loop on currentStringTAG and remove the top tag by value, stopping when the top is
 * null or matches the tag to keep.
 */
package cn.com.ellatix.stack_meneger;

import java.util.Stack;

public class ScreenTAGManager {
	
	/**
	 * Static, so every caller shares it whichever instance they hold; stays null until the first
	 * push.
	 */
	private static Stack<String> tagStack;
	private static ScreenTAGManager instance;
	
	private ScreenTAGManager()
	{		
	}
	
	/**
	 * The instance is created on first call without locking; it holds no state of its own, since
	 * the tags live in the static stack.
	 */
	public static ScreenTAGManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenTAGManager();
		}
		return instance;
	}
	
	
	/**
	 * 判断tag是否再stack中。如果在tag表示的activity就在栈中，反之就不在栈中和存在。
	 * @param tag
	 * @return
	 */
	public boolean isExitsTAG(String tag)
	{
		boolean isExist=false;
		if(tagStack!=null && tagStack.size()>0)
		{			
			isExist=tagStack.contains(tag);
		}
		
		return isExist;
	}
	
	
    /**
     * 获取当前Activity栈中元素个数。
     */
    public int getStackSize()
    {
      int stacksize=0;
      if(tagStack!=null && tagStack.size()>0)
      {    	  
    	  stacksize=tagStack.size();
      }
      
      return stacksize;
    }
    
  

	/**
	 * 出栈栈顶的字符串
	 */
	public void popStringTAG()
	{
		String str_tag=tagStack.lastElement();
		if(str_tag!=null)
		{
			// Removes by index size-1, which is the top element, not by value.
			tagStack.remove(tagStack.size()-1);
		}
		
	}
  	
	/**
	 * 出栈一个字符串
	 * @param stag
	 */
  	public void popStringTAG(String stag) {
		
		if (stag!=null) {		
			// Stack.remove(Object) removes the first equal element counting from the bottom, and
			// does nothing if the tag is absent.
			tagStack.remove(stag);
		}
		
	}
  	
  	/**
  	 * 得到栈顶的字符串
  	 * @return
  	 */
  	public String currentStringTAG() {	 
	   String str_tag=null;
	   if(tagStack!=null && tagStack.size()>0)
	   {		   
		   str_tag=tagStack.lastElement();	
	   }
	  
		return str_tag;
	}
  	
	/**
	 * 添加一个字符串至栈中
	 * @param stag
	 */
	public void pushStringTAG(String stag) {
		if (tagStack==null) {
			tagStack = new Stack<String>();
		}
		// Inserting at index size appends, so the new tag becomes the top that lastElement
		// returns.
		tagStack.add(tagStack.size(),stag);	
	}
	
	
	/**
	 * 出栈所有的tag，但当前tag除外
	 * @param currenttag
	 */
	public void popAllStringTAGExceptOne(String currenttag) {
		
		// Example: with stack [A, B, C] and currenttag A, C and then B are removed and the loop
		// stops with A on top; if currenttag is absent, the stack is emptied.
		String tag;
		while(true)
		{
			tag=currentStringTAG();
			if(tag==null)
			{
				break;
			}
			else if(tag.equals(currenttag))
			{
				break;
			}
			else
			{
				 popStringTAG(tag);		
			}
		}		
	}
	
	
	/**
	 * 出栈所有的tag，直至栈空
	 */
	public void popAllStringTAG() {
		 // Ends only when currentStringTAG returns null, which happens once the stack is empty or
		 // was never created.
		 String tag;
		 while (true) {
			 tag=currentStringTAG();
			 if(tag==null)
			 {
				 break;	 
			 }
			 else
			 {			
				 popStringTAG(tag);
			 }
			 
		}
		
	}
	
}
