/*
 * Collects files to delete and removes them in the order they were added once the chain calls
 * commit. A failed delete throws at once, so earlier files are already gone and later ones stay.
 */
package com.jalnenor.ecim.tools;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * ChainOperation Commit which deletes all enlisted Files
 */
public class ChainProcessCommitDeleteFiles implements ChainProcessCommit {

	private ArrayList cFilesToDelete = new ArrayList(5);
	
	public void rememberFileForDelete(File pFile) {
		cFilesToDelete.add(pFile);
	}
	
	public void rememberFilesForDelete(Iterator pFiles) {
		Object pNext = null;
		while(pFiles.hasNext()) {
			pNext = pFiles.next();
			// Elements that are not a File become one from their toString() value, so path strings
			// work.
			rememberFileForDelete(pNext instanceof File ? (File)pNext : (new File(pNext.toString())));
		}
	}
	
	public ChainProcessCommitDeleteFiles() {
		super();
	}

	public void commit() {
		File mFile = null;
		for(int i = 0; i < cFilesToDelete.size(); i++) {
			mFile = (File)cFilesToDelete.get(i);
			// File.delete() returns false rather than throwing, so its result must be checked
			// here.
			if(!mFile.delete()) {
				throw new NestingRuntimeException("Failed to delete File on Chain-Commit, deletes aborted: " + mFile, null);
			}
			Dbg.get().println(5, this, null, "File deleted: "+mFile);
		}
	}

}
