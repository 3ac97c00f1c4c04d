package me.galrivik.RankUp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import me.galrivik.RankUp.util.Utility;

import org.bukkit.plugin.Plugin;
import org.bukkit.util.config.Configuration;

/**
 * Reads values through Bukkit's Configuration but edits config.yml as plain text. This relies on a
 * fixed layout: top-level package keys with no indent, and child keys indented by exactly four
 * spaces.
 */
public class ConfigManager{

	private Plugin instance;
	private Configuration config;
	
	private String configPath;
	
	
	
	ConfigManager(Plugin instance){
		this.instance = instance;
		config = instance.getConfiguration();
		configPath = "plugins/" + instance.getDataFolder().getName()+File.separator+"config.yml";
	}// end Constructor
	
	/**
	 * The file is reloaded on every read, so text edits made by setValue, addPackage and
	 * removePackage show up at once.
	 */
	String getString(String path){
		config.load();
		return config.getString(path);
	} // end getString
	
	Boolean getBoolean(String path){
		config.load();
		return config.getBoolean(path,false);
	}// end getBoolean
	
	/*
	 * setValue, uses buffered streams to modify the contents in the given file. This allows
	 * for command lines, that can modify the config.yml. 
	 */
	boolean setValue(String path, Object value){
		String[] splitNode;
		
		boolean successful = false;
		try{
		
			ArrayList <String> configText = new ArrayList<String>();
			String line;
			
			BufferedReader in = new BufferedReader(new FileReader(configPath));
			
			while ((line = in.readLine())!=null){
				configText.add(line);
			}// end while
			
			in.close();
			
			// A path such as "default.rankup_word" splits into ["default", "rankup_word"]. The
			// first is searched with no indent and the second with four spaces.
			splitNode = path.split("\\.");			
			int lineNumber = getNodeLineNumber(configText,splitNode);
			
			if (lineNumber != -1){
				
				String configLine = configText.get(lineNumber);				
				// Keeps everything up to and including the first ':' and appends a space and the
				// value. For example, "    rankup_word: ''" becomes "    rankup_word: hello". The
				// value is written as-is, with no quoting.
				configText.set(lineNumber,configLine.substring(0,configLine.indexOf(":")+1).concat(" "+value));
				
				// Returns false only when the node is missing or an I/O error occurs. When the
				// node is missing, nothing is written.
				BufferedWriter out = new BufferedWriter(new FileWriter(configPath));
		
				for (String entry: configText){
					out.write(entry);
					out.newLine();
				}// end for
				
				out.close();				
				successful = true;
				
			}// end if lineNumber != -1
			
		}// end try
		catch (FileNotFoundException e){
			Utility.printConsole("Config.yml not found.");
		}//end catch
		catch (IOException e){
			Utility.printConsole("Error modifying config.yml.");
		}
		
		return successful;
	}// end setValue
	
	HashMap<String,String> getAllWord_PackageHashMap(){
		HashMap <String,String> word_package = new HashMap<String,String>();
		
		try {
			BufferedReader in = new BufferedReader(new FileReader(configPath));
			String line;
			while ((line = in.readLine())!=null){
				// Any line without four spaces that holds a ':' counts as a package header, so a
				// blank line or a comment with no ':' is skipped.
				if (!line.contains(whiteSpace) && line.contains(":")){
					line = line.substring(0,line.lastIndexOf(":"));
					// The map is keyed by each package's rankup_word. If two packages share a
					// word, the later one in the file wins.
					word_package.put(getString(line+".rankup_word"),line);
				}// end if not contains
			}//end while
			
			in.close();
			
		}// end try
		catch (IOException e){
			Utility.printConsole("Error retrieving information from config.yml.");
		}//end catch
		
		return word_package;
	}// end getAllWord_PackageHashMap
	
	ArrayList<String> getAllPackageNames(){
		ArrayList<String>packages = new ArrayList<String>();
		try {
			BufferedReader in = new BufferedReader(new FileReader(configPath));
			String line;
			while ((line = in.readLine())!= null){
				if (!line.contains(whiteSpace) && line.contains(":")){
					// Returns package names in file order, taken from each unindented line.
					packages.add(line.substring(0,line.lastIndexOf(":")));
				}// end if not contains
			}// end while 
			
			in.close();
			
		}//end try
		catch (IOException e){
			Utility.printConsole("Error getting package names from config.yml.");
		}//end catch
		
		return packages;
	}// end getAllPackageNames	
	
	/*
	 * addPackage
	 * Requires: Expectinmg a packageName, that's already been verified that
	 * it's not already existing. This will simply add the packageName to the end
	 * of the config.yml file
	 */
	void addPackage (String packageName){
		ArrayList<String> packages = new ArrayList<String>();
		String line;
		
		try {
			BufferedReader in = new BufferedReader(new FileReader(configPath));
			
			while ((line = in.readLine()) != null){
				packages.add(line);
			}//end while
			
			in.close();			
			// The new package is appended at the end of the file, followed by the same child lines
			// as the default package.
			packages.add(packageName+":");
			
			
			for (String entry : defaultEntry){
				packages.add(entry);
			}// end for
			
			
			BufferedWriter out = new BufferedWriter(new FileWriter(configPath));
			for (int i = 0; i < packages.size(); i++){
				out.write(packages.get(i));
				out.newLine();
			}// end for			
			out.close();
		} //end try
		catch (IOException e){
			Utility.printConsole("Error adding package to config.yml.");
		}
		
		
	}// end addPackage()
	
	
	/*
	 * removePackage
	 * Requires: Knowing that packageName is there so it doesn't remove endlessly.
	 * removePackage, will look for the starting node, iterate down until it hits
	 * whiteSpace, depending on config template of course. 
	 */
	void removePackage (String packageName){
		ArrayList <String> packages = new ArrayList<String>();
		String line;
		try{
			BufferedReader in = new BufferedReader (new FileReader (configPath));
			while ((line = in.readLine())!= null){
				if (!line.equals(packageName+":")){
					packages.add(line); // if not what we're looking for, continue as normal
				}// end if not node
				else{ // once we find the node
					// Drops the header and every following line that contains the four-space
					// indent. The first unindented line ends the skip and is kept.
					while ((line=in.readLine())!=null 
							&& line.contains(whiteSpace));// until we find something that doesn't contain whitespace
					if (line != null){
						packages.add(line); // keep the line that ended the removed package
					}
				}// end else
			}// end while
			in.close();
			BufferedWriter out = new BufferedWriter(new FileWriter(configPath));
			for (int i=0; i < packages.size(); i++){
				out.write(packages.get(i));
				out.newLine();
			}// end for
			out.close();
		}// end try
		catch (IOException e){
			Utility.printConsole("Error removing package from config.yml.");
		}// end catch
	}
	
	
	/**
	 * 
	 * Returns nothing, saves any unsaved information in config.yml
	 */
	void save(){
		config.save();
	}//end save() 
	
	/**
	 * 
	 * Returns nothing, checks to see if config.yml is there, and loads accordingly.
	 */
	void load(){
		
		
		File file = new File(configPath);
		
		 // mkdir creates only the last folder. The parent "plugins" folder must already exist.
		 instance.getDataFolder().mkdir();
				
		// Defaults are written only when the file is missing. An existing file is never touched.
		if (!file.exists()){ //create file
			
			try {
				file.createNewFile();
				addDefaultValues();
				Utility.printConsole("Please fill in the config.yml file located in plugins/"+instance.getDescription().getName()+" to continue,"
						+ " or use the console commands which can be listed by typing ru.");
			} catch (IOException e) {
				Utility.printConsole("Error creating config.yml, disabling plugin.");
				RankUp.disablePlugin(instance);
			}//end catch
								
		}//end if file not exists
		
	}// end load
	
	/**
	 * 
	 * addDefaultValues, writes the default package to config.yml.
	 */
	private void addDefaultValues(){
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(configPath));
			out.write("default:");
			out.newLine();
			
			for (String entry : defaultEntry){
				out.write(entry);
				out.newLine();
			}// end for		
			
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}// end addDefaultValues
	
	/*
	 * Looks for each node in turn, each one indented one level deeper than the last.
	 * 
	 * Return: Returns - 1 when it can't find the entry required.
	 * Returns the position that it found the node in question.
	 */ 
	private int getNodeLineNumber(ArrayList <String> configText, String[] nodes){
		int j=0; // which entry of nodes[]
		
		// The search walks downward only, one key per depth. A child key is matched only if it
		// appears after its parent line. The first match wins, and lines starting with '#' are
		// ignored.
		for (int i = 0; i < (configText.size()) && j < nodes.length; i++)
		{
			// The line must begin with the indent and key, so "vip" does not match "supervip:". A
			// line with a trailing comment can match too.
			if (configText.get(i).startsWith(getWhiteSpace(j)+nodes[j]+":") 
				&& !configText.get(i).startsWith("#"))
			{ // check to see if node[j] was found in lines[i]						
				j++;
					
				if (j == nodes.length)
				{// end of node array, found last node, return position in lines; 
					return i;
				}// end if j == nodes.length
			}// end if configText.get(i).contains(nodes[j]				
		}// end for
		
		return -1;	
		
	}// end getNodeLineNumber
	
	/**
	 * Returns the indent for a given depth. Depth 0 gives "", and depth 2 gives eight spaces.
	 */
	private String getWhiteSpace(int index){
		String result = "";				
		if (index > 0){
			for (int i = 0; i<index;i++) 
			{
				result = result.concat(whiteSpace);
			}//end for
			return result;	
		}// end if
		
		return result;
	}
	
	/**
	 * These child lines must use the same four-space indent as whiteSpace, or the line-based
	 * lookups will not find them.
	 */
	private String[] defaultEntry = new String[] {"    startingGroup: ''",
								"    endingGroup: ''", 
								"    rankup_command_enabled: false",
								"    rankup_word_enabled: false",
								"    rankup_word: ''",
								"    rankup_sign_enabled: false"};
	private String whiteSpace = "    ";
}
