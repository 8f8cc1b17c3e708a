/*
 * Static helpers for file work: copying files, streams and directory trees; reading and writing
 * whole text files; picking a file name not yet used in a directory; listing, zipping and deleting
 * directory trees; and testing whether a name could be created as a file or directory. The copy
 * helpers that take streams leave closing to the caller, while the File-based ones open and close
 * their own streams. zip relies on getFiles to collect the tree and on getRelativePath to name
 * each entry. The validity checks work by briefly creating and then deleting what they test.
 */
package oracle.jdevimpl.xml.dtd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

public class FileUtils
{
  public static void copyDirectory(File srcDir,
        File dstDir) throws Exception
  {
    // A directory is copied by creating the target and recursing into each child, and anything
    // else is copied as one file. mkdir creates one level only, so the parent of the top target
    // must already exist; deeper levels are created in order as the recursion descends.
    if (srcDir.isDirectory())
    {
        if (!dstDir.exists())
        {
            dstDir.mkdir();
        }

        String[] children = srcDir.list();
        for (int i = 0; i < children.length; i++)
        {
            copyDirectory(new File(srcDir, children[i]),
                new File(dstDir, children[i]));
        }
    }
    else
    {               
        copyFile(srcDir, dstDir);
    }
  }
 


    public static void copyFile(String source, String target) throws Exception
    {
        File      inputFile  = new File(source);
        File      outputFile = new File(target);
        // Copies character by character through FileReader and FileWriter, so the text passes
        // through the platform default charset. Both are closed by try-with-resources even when a
        // read or write fails.
        try (FileReader       in = new FileReader(inputFile);
             FileWriter      out = new FileWriter(outputFile))
        {
          int c;
          while ((c = in.read()) != -1)
                out.write(c);
        }
    }
  
    public static void copyFile(FileInputStream fin, FileOutputStream fout) throws IOException
    {
        // If either stream is null the method does nothing. Neither stream is closed here; the
        // caller owns them.
        if (
             (fin  == null) ||
             (fout == null)
           )
          return;
          
        
        FileChannel in  = null;
        FileChannel out = null;
        in  = fin.getChannel();
        out = fout.getChannel();
        // Copy the bytes from in to out
        long position = 0, size = in.size();
        // transferTo may move fewer bytes than asked for, so the loop advances position by the
        // count returned until the whole size is copied. For example, a 10-byte source copied as 6
        // then 4 ends with position 10.
        while (position < size)
          position += in.transferTo(position, size - position, out);
    }
  
  
      public static void copy(
              InputStream in,
              FileOutputStream fout) 
              throws IOException
      {
          // A null input or output makes this a no-op. Neither stream is closed here.
          if (
               (in   == null) ||
               (fout == null)
             )
              return;
          
        in = new BufferedInputStream(in); // may be redundant

        int amountRead;
        int bufSize = 100000;

        byte[] buffer = new byte[bufSize];

        // Copies in chunks of up to 100000 bytes until read returns -1 at end of stream.
        while ((amountRead = in.read(buffer)) != -1)
        {
            fout.write(buffer, 0, amountRead);
        }
     }
  
    
    public static void copyFile(File pSource, File pDestination) throws Exception 
    {
        // Opens both files, copies them through the channel copy, and always closes both. Close
        // failures are printed rather than thrown, so only open or copy errors reach the caller.
        FileInputStream in   = null;
        FileOutputStream out = null;
    
        try
        {
          in = new FileInputStream(pSource);
          out = new FileOutputStream(pDestination);
          copyFile(in, out);
        }
        finally
        {
          if(in != null)
          {
              try
              {
                in.close();
              }
              catch(IOException ioE)
              {
                ioE.printStackTrace();
              }
          }
          if(out != null)
          {
              try
          {
              out.close();
          }
          catch(IOException ioE)
          {
            ioE.printStackTrace();
          }    
          }
        }
    }  
    
  public static String generateUniqFilename(String dir, String seed)
  {
    // A null or empty seed gives "1" without looking at the directory.
    if (
         (seed == null) ||
         (seed.equals("")   )
     )
      return "1";
    
    File dirF = new File(dir + File.separator + seed);
        
    // If no entry with the seed's name exists in the directory, the seed itself is returned
    // unchanged.
    if ( !dirF.exists() )
      return seed;
    
    int index = seed.lastIndexOf(".");
    String name = seed;
    String ext = "";
    // The name is split at the last dot only when the dot is not the first character, so ".cfg"
    // keeps no extension and becomes ".cfg1".
    if(index > 0)
    {
      name = seed.substring(0, index);
      ext = seed.substring(index);
    }

      int i = 0;
      // Numbers start at 1 and go up until a free name is found. For example, if "a.xsd" and
      // "a1.xsd" exist, "a2.xsd" is returned.
      do 
      {
        dirF = new File(dir + File.separator + name + (++i) + ext); 
      }
      while ( dirF.exists() );
      return name + (i) + ext;
  }

  public static String readFile(String fileName) throws Exception
  {
    // Reads the whole file in 8192-character chunks using the default charset. An empty file gives
    // "".
    try (FileReader fr = new FileReader(fileName))
    {
      char[] fileStr=new char[8192];
      int i=0;
      StringBuffer sb = new StringBuffer();
      while((i=fr.read(fileStr,0,8192)) > 0)
      {
        sb.append(fileStr,0,i);
      }
      return sb.toString();
    }
  }
 
  public static void writeFile(String data, String fileName) throws Exception
  {
    // Overwrites any existing file with the data, using the default charset.
    try (FileWriter fw = new FileWriter(fileName))
    {
      fw.write(data);
    }
  }


    /** 
     * Recursively collects all the file present under the specifies source
     * directory
     *
     * @param pSource represents a source file or directory
     * @param pFileList represents a collections of Files
     */
    public static void getFiles(File pSource, List pFileList) 
    {
        if(pSource == null)
        {
            return;
        }
        // Only non-directories are added. A file's listFiles returns null, so the recursion stops
        // at files and descends into directories.
        if(!pSource.isDirectory())
        {
            pFileList.add(pSource);
        }
    
        File[] files = pSource.listFiles();
        if(files != null)
        {
            for(int i=0;i<files.length;i++)
            {
                getFiles(files[i], pFileList);
            }
        }
    }
    
    public static String getRelativePath(File pFile, File pBaseDirectory) 
    {
        if(pFile == null || pBaseDirectory == null)
        {
            return null;
        }
        // Names are pushed walking upward from the file until the base directory is reached, then
        // popped to build the path in top-down order with "/" separators. For example, file
        // /a/b/c.txt with base /a pushes "c.txt" then "b" and yields "b/c.txt". If the base is not
        // an ancestor, the walk continues to the top of the path.
        Stack stack = new Stack();
        StringBuffer builder = new StringBuffer();
        stack.push(pFile.getName());
        pFile = pFile.getParentFile();
        while (pFile != null && !pFile.equals(pBaseDirectory)) 
        {
            stack.push(pFile.getName());
            pFile = pFile.getParentFile();
        }
        while(stack.size() > 0) 
        {
            builder.append((String)stack.pop());
            if(stack.size() !=0) 
            {
                builder.append("/");
            }
        }
        return builder.toString();
    }

    /** Zips all the files under the pSourceDirectory and saves
     * the zip file in the pDestinationDirectory with the specifies file nane
     * @param pSourceDirectory the directory whose files need to be zipped
     * @param pDestinationDirectory the directory where zip file is saved
     * @param pZipFileName name of the zip file
     * @return boolean value true if the creation of zip file of succesful false otherwise
     */
    public static boolean zip(File pSourceDirectory, File pDestinationDirectory, String pZipFileName) 
    {
        boolean retVal = false;
        // A null source or destination, or a blank zip name, returns false without touching the
        // file system.
        if(pSourceDirectory == null || pDestinationDirectory == null 
           || pZipFileName == null || pZipFileName.trim().length() == 0) 
        {
            return retVal;
        }
        byte[] buffer = new byte[1024];
        // steps
        // collect all the files
        // zip them
        List fileList = new ArrayList();
        getFiles(pSourceDirectory, fileList);
        // zip the files
        String name;
        int length;
        File tempFile = null;
        ZipOutputStream out = null;
        FileInputStream fin = null;
        FileOutputStream fout = null;
        try 
        {
            // Entries are first written to a temporary file, then copied to the destination, and
            // the temporary file is deleted in the finally block.
            tempFile = File.createTempFile("jdev", "zip");
            out = new ZipOutputStream(new FileOutputStream(tempFile));
            File file;
            for(Iterator iter = fileList.iterator(); iter.hasNext();)
            {
                file = (File)iter.next();
                fin = new FileInputStream(file);
                // Each entry is named by its path relative to the source directory, so the archive
                // keeps the tree layout with "/" separators.
                name = getRelativePath(file, pSourceDirectory);
                if(name == null)
                {
                    continue;
                }
                ZipEntry entry = new ZipEntry(name);
                out.putNextEntry(entry);
                while((length = fin.read(buffer)) > 0)
                {
                    out.write(buffer, 0, length);
                }
                out.closeEntry();
                fin.close();
            }
            out.close();
            File outputFile = new File(pDestinationDirectory, pZipFileName);
            if(!outputFile.exists())
            {
                outputFile.createNewFile();
            }
            fin = new FileInputStream(tempFile);
            fout = new FileOutputStream(outputFile);
            copyFile(fin, fout);
            // true is set only after every entry and the final copy have succeeded. Any exception
            // is printed and leaves the result false.
            retVal = true;
        }
        catch(Exception e) 
        {
            e.printStackTrace();
        }
        finally
        {
            // Each stream still open is closed on its own, so a failure to close one does not
            // prevent closing the others or deleting the temporary file.
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (fin != null)
            {
                try
                {
                    fin.close();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (fout != null)
            {
                try
                {
                    fout.close();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            
            if (tempFile != null)
            {
                tempFile.delete();
            }
        }

        return retVal;
    }
 
  /**
     * Recursively deletes the given file or directory, including all
     * of a directory's contents.
     *
     * @param dir the file or directory to delete
     * @return true if and only if the file or directory is successfully
     *               deleted; false otherwise
     */
  public static boolean deleteFileOrDir(File dir)
  {
      
    // Deletes depth first, because a directory can only be removed once it is empty. The first
    // failure stops the walk and returns false, which can leave part of the tree deleted.
    if (dir.isDirectory()) {
        String[] children = dir.list();
        for (int i=0; i<children.length; i++) {
            boolean success = deleteFileOrDir(new File(dir, children[i]));
            if (!success) {
                return false;
            }
        }
    }

     return dir.delete();
  }
  
    /**
     * Indicates whether the supplied file name is valid. The name is
     * rejected if it is empty, if its name part before the extension is
     * blank, or if it denotes an existing directory. An existing file is
     * accepted; otherwise the file must be creatable.
     *
     * @param fileName the name of the file.
     * @return true if and only if the file name is valid; false otherwise.
     */
    public static boolean isValidFileName(String fileName)
    {
        if (
             (fileName == null) ||
             (fileName.trim().length() == 0)
           )
          return false;
          
        String fileNameOnly = URLFileSystem.getFileName(URLFactory.newFileURL(fileName));
                                
        // A dot at the very start leaves an empty name part, so ".xsd" is rejected. A name with no
        // dot skips this check.
        int dotIdx = fileNameOnly.lastIndexOf(".");
        if( dotIdx >= 0)
        {
            String fileNameWithoutExt = fileNameOnly.substring(0, dotIdx);
            if( (fileNameWithoutExt == null) || (fileNameWithoutExt.trim().length() == 0) )
                return false;
        }
          
        if (new File(fileName).isFile())
          return true;
        else if (new File(fileName).isDirectory())
          return false;
          
        // try creating the file
        try
        {
          // A name that is neither an existing file nor an existing directory is tested by
          // creating it and deleting it again. createNewFile returns false if something appeared
          // there meanwhile, and any exception also counts as invalid.
          if (!new File(fileName).createNewFile())
            return false;
          else
          {
            // delete it
            new File(fileName).delete();
            return true;
          }    
        }
        catch (Exception e)
        {
          return false;
        }
    }
 
    public static boolean isValidDirName(String dirName)
    {
      if (
           (dirName == null) ||
           (dirName.trim().length() == 0)
         )
        return false;
        
      if (new File(dirName).isDirectory())
        return true;
      else if (new File(dirName).isFile())
        return false;
        
      // try creating the directory
      try
      {
        // top ends as the highest directory on the path that does not exist yet, so the cleanup
        // below removes only the levels mkdirs created.
        File top = new File(dirName).getAbsoluteFile();
        while (!top.getParentFile().exists())
          top = top.getParentFile();
        if (!new File(dirName).mkdirs())
          return false;
        else
        {
          // delete it and the parents that were created with it
          for (File f = new File(dirName).getAbsoluteFile(); !f.equals(top.getParentFile()); f = f.getParentFile())
            f.delete();
          return true;
        }    
      }
      catch (Exception e)
      {
        return false;
      }
    }
  
}
