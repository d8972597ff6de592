CREATE TABLE IF NOT EXISTS smdm_area (
  id int NOT NULL AUTO_INCREMENT,
  area varchar(255) DEFAULT NULL,
  pid int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_auth (
  id int NOT NULL AUTO_INCREMENT,
  enable int DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  is_menu int DEFAULT NULL,
  pid int DEFAULT NULL,
  status int DEFAULT NULL,
  url text DEFAULT NULL,
  valid_key varchar(255) DEFAULT NULL,
  sort int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_business_hive (
  id int NOT NULL AUTO_INCREMENT,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_city (
  id int NOT NULL AUTO_INCREMENT,
  city varchar(255) DEFAULT NULL,
  pid int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_config (
  id int NOT NULL AUTO_INCREMENT,
  config_key varchar(255) DEFAULT NULL,
  `value` varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_country (
  id int NOT NULL AUTO_INCREMENT,
  country varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_data_source_en (
  id int NOT NULL AUTO_INCREMENT,
  is_default int DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  type varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_data_source (
  id int NOT NULL AUTO_INCREMENT,
  is_default int DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  type varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_department (
  id int NOT NULL AUTO_INCREMENT,
  name varchar(255) DEFAULT NULL,
  pid int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_department_type (
  id int NOT NULL AUTO_INCREMENT,
  name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_group (
  id int NOT NULL AUTO_INCREMENT,
  name varchar(255) DEFAULT NULL,
  user_id int DEFAULT NULL,
  user_name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_group_user (
  id int NOT NULL AUTO_INCREMENT,
  group_id int DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  user_id int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_login_ip (
  id int NOT NULL AUTO_INCREMENT,
  ip varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_numbers (
  id int NOT NULL AUTO_INCREMENT,
  end_time datetime DEFAULT NULL,
  exhibit_name varchar(255) DEFAULT NULL,
  number int DEFAULT NULL,
  start_time datetime DEFAULT NULL,
  year int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_position (
  id int NOT NULL AUTO_INCREMENT,
  name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_pre_regist_url_source (
  id int NOT NULL AUTO_INCREMENT,
  language_type int DEFAULT NULL,
  new_url varchar(1024) DEFAULT NULL,
  old_url varchar(1024) DEFAULT NULL,
  source_key varchar(255) DEFAULT NULL,
  source_name varchar(255) DEFAULT NULL,
  type_id int DEFAULT NULL,
  website_source int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_pre_regist_url_type (
  id int NOT NULL AUTO_INCREMENT,
  name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_province (
  id int NOT NULL AUTO_INCREMENT,
  province varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_role_auth (
  id int NOT NULL AUTO_INCREMENT,
  auth_id int DEFAULT NULL,
  role_id int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_role (
  id int NOT NULL AUTO_INCREMENT,
  department_id int DEFAULT NULL,
  department_name varchar(255) DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  status int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_user (
  id int NOT NULL AUTO_INCREMENT,
  username varchar(255) DEFAULT NULL,
  password varchar(255) DEFAULT NULL,
  enable int DEFAULT 1,
  name varchar(255) DEFAULT NULL,
  email varchar(255) DEFAULT NULL,
  weixin_no varchar(255) DEFAULT NULL,
  mobile varchar(255) DEFAULT NULL,
  phone varchar(255) DEFAULT NULL,
  head varchar(255) DEFAULT NULL,
  birthday datetime DEFAULT NULL,
  role_id int DEFAULT NULL,
  role_name varchar(255) DEFAULT NULL,
  department_id int DEFAULT NULL,
  department_name varchar(255) DEFAULT NULL,
  qq varchar(255) DEFAULT NULL,
  outer_net tinyint(1) DEFAULT NULL,
  erp_outer_net tinyint(1) DEFAULT NULL,
  create_by_id int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  weixin_name varchar(255) DEFAULT NULL,
  group_id int DEFAULT NULL,
  customer_num int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Config values the program reads at run time (ConfigEnum keys).
INSERT IGNORE INTO smdm_config (id, config_key, `value`) VALUES (1, 'contactTargetId', '0');
