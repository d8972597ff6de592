CREATE TABLE IF NOT EXISTS sign (
  id int NOT NULL AUTO_INCREMENT,
  team_id int DEFAULT NULL,
  task_base_info_id int DEFAULT NULL,
  bus_detail_id int DEFAULT NULL,
  sign_type int DEFAULT NULL,
  content text DEFAULT NULL,
  status int DEFAULT NULL,
  confirm_user_id int DEFAULT NULL,
  confirm_user_name varchar(255) DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  type int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_abroad_audience_baseinfo_industry (
  id int NOT NULL AUTO_INCREMENT,
  baseinfo_id int DEFAULT NULL,
  industry_id int DEFAULT NULL,
  industry_name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_abroad_audience_baseinfo (
  id int NOT NULL AUTO_INCREMENT,
  address varchar(255) DEFAULT NULL,
  company varchar(255) DEFAULT NULL,
  country_name varchar(255) DEFAULT NULL,
  data_level int DEFAULT NULL,
  department varchar(255) DEFAULT NULL,
  email varchar(255) DEFAULT NULL,
  end_last_update_time datetime DEFAULT NULL,
  first_name varchar(255) DEFAULT NULL,
  follow_up_id int DEFAULT NULL,
  follow_up_name varchar(255) DEFAULT NULL,
  ip varchar(255) DEFAULT NULL,
  is_team_flag int DEFAULT NULL,
  last_name varchar(255) DEFAULT NULL,
  mobile varchar(255) DEFAULT NULL,
  position varchar(255) DEFAULT NULL,
  pre_regist_source varchar(255) DEFAULT NULL,
  pre_regist_source_url varchar(1024) DEFAULT NULL,
  pre_regist_time datetime DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  sex int DEFAULT NULL,
  source_id int DEFAULT NULL,
  source_name varchar(255) DEFAULT NULL,
  status int DEFAULT NULL,
  tel varchar(255) DEFAULT NULL,
  topic_label varchar(255) DEFAULT NULL,
  trade_label varchar(255) DEFAULT NULL,
  web varchar(255) DEFAULT NULL,
  year varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_abroad_audience_baseinfo_spectacle_log (
  id int NOT NULL AUTO_INCREMENT,
  abroad_audience_baseinfo_id int DEFAULT NULL,
  type int DEFAULT NULL,
  year int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_abroad_audience_baseinfo_topic (
  id int NOT NULL AUTO_INCREMENT,
  baseinfo_id int DEFAULT NULL,
  topic_id int DEFAULT NULL,
  topic_name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_abroad_audience_baseinfo_trade (
  id int NOT NULL AUTO_INCREMENT,
  baseinfo_id int DEFAULT NULL,
  trade_id int DEFAULT NULL,
  trade_name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_audience_baseinfo_industry (
  id int NOT NULL AUTO_INCREMENT,
  baseinfo_id int DEFAULT NULL,
  industry_id int DEFAULT NULL,
  industry_name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_audience_baseinfo_interest (
  id int NOT NULL AUTO_INCREMENT,
  baseinfo_id int DEFAULT NULL,
  interest_id int DEFAULT NULL,
  interest_name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_audience_baseinfo (
  id int NOT NULL AUTO_INCREMENT,
  address varchar(255) DEFAULT NULL,
  area_id int DEFAULT NULL,
  area_name varchar(255) DEFAULT NULL,
  association_label varchar(255) DEFAULT NULL,
  big_company varchar(255) DEFAULT NULL,
  business_name varchar(255) DEFAULT NULL,
  check_result int DEFAULT NULL,
  city_id int DEFAULT NULL,
  city_name varchar(255) DEFAULT NULL,
  company_scale varchar(255) DEFAULT NULL,
  country_id int DEFAULT NULL,
  country_name varchar(255) DEFAULT NULL,
  delivered_date varchar(255) DEFAULT NULL,
  department_name varchar(255) DEFAULT NULL,
  email varchar(255) DEFAULT NULL,
  end_last_update_time datetime DEFAULT NULL,
  exhibitor_id int DEFAULT NULL,
  fax varchar(255) DEFAULT NULL,
  follow_up_id int DEFAULT NULL,
  follow_up_name varchar(255) DEFAULT NULL,
  industy_label varchar(255) DEFAULT NULL,
  is_completed int DEFAULT NULL,
  last_exhibitor_number int DEFAULT NULL,
  main_business varchar(255) DEFAULT NULL,
  mobile varchar(255) DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  number int DEFAULT NULL,
  position_name varchar(255) DEFAULT NULL,
  pre_regist_ip varchar(255) DEFAULT NULL,
  pre_regist_source varchar(255) DEFAULT NULL,
  pre_regist_source_key varchar(255) DEFAULT NULL,
  pre_regist_source_url varchar(1024) DEFAULT NULL,
  pre_regist_time datetime DEFAULT NULL,
  protection_level int DEFAULT NULL,
  protection_level_excel varchar(255) DEFAULT NULL,
  province_id int DEFAULT NULL,
  province_name varchar(255) DEFAULT NULL,
  qq varchar(255) DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  remark_excel varchar(255) DEFAULT NULL,
  sex varchar(255) DEFAULT NULL,
  sex_excel varchar(255) DEFAULT NULL,
  source_id int DEFAULT NULL,
  source_name varchar(255) DEFAULT NULL,
  statuts int DEFAULT 1,
  telphone varchar(255) DEFAULT NULL,
  topic_label varchar(255) DEFAULT NULL,
  total int DEFAULT NULL,
  trade_label varchar(255) DEFAULT NULL,
  unionid varchar(255) DEFAULT NULL,
  weixin varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_audience_baseinfo_spectacle_log (
  id int NOT NULL AUTO_INCREMENT,
  audience_baseinfo_id int DEFAULT NULL,
  exhibition_name varchar(255) DEFAULT NULL,
  numbers int DEFAULT NULL,
  year int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_audience_baseinfo_topic (
  id int NOT NULL AUTO_INCREMENT,
  baseinfo_id int DEFAULT NULL,
  topic_id int DEFAULT NULL,
  topic_name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_audience_baseinfo_trade (
  id int NOT NULL AUTO_INCREMENT,
  baseinfo_id int DEFAULT NULL,
  trade_id int DEFAULT NULL,
  trade_name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_business_base_info_contact_log (
  id int NOT NULL AUTO_INCREMENT,
  business_baseinfo_id int DEFAULT NULL,
  mode int DEFAULT NULL,
  contact_result int DEFAULT NULL,
  contact_detail int DEFAULT NULL,
  contact_remark varchar(255) DEFAULT NULL,
  record_url varchar(1024) DEFAULT NULL,
  attachment_url varchar(1024) DEFAULT NULL,
  call_duration int DEFAULT NULL,
  template_id int DEFAULT NULL,
  contact_user_id int DEFAULT NULL,
  contact_user_name varchar(255) DEFAULT NULL,
  be_contact_user_name varchar(255) DEFAULT NULL,
  be_contact_mode varchar(255) DEFAULT NULL,
  contact_time datetime DEFAULT NULL,
  next_contact_time datetime DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_business_baseinfo (
  id int NOT NULL AUTO_INCREMENT,
  parent_id int DEFAULT NULL,
  hive_id int DEFAULT NULL,
  hive_name varchar(255) DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  short_name varchar(255) DEFAULT NULL,
  name_en varchar(255) DEFAULT NULL,
  short_name_en varchar(255) DEFAULT NULL,
  zipcode varchar(255) DEFAULT NULL,
  web_site varchar(255) DEFAULT NULL,
  country_id int DEFAULT NULL,
  country_name varchar(255) DEFAULT NULL,
  province_id int DEFAULT NULL,
  province_name varchar(255) DEFAULT NULL,
  city_id int DEFAULT NULL,
  city_name varchar(255) DEFAULT NULL,
  area_id int DEFAULT NULL,
  area_name varchar(255) DEFAULT NULL,
  address varchar(255) DEFAULT NULL,
  address_en varchar(255) DEFAULT NULL,
  tel varchar(255) DEFAULT NULL,
  fax varchar(255) DEFAULT NULL,
  email varchar(255) DEFAULT NULL,
  synopsis varchar(255) DEFAULT NULL,
  trade_id int DEFAULT NULL,
  trade_name varchar(255) DEFAULT NULL,
  industry_id int DEFAULT NULL,
  industry_name varchar(255) DEFAULT NULL,
  nature varchar(255) DEFAULT NULL,
  protection_level int DEFAULT NULL,
  team_audience_flag int DEFAULT NULL,
  scale int DEFAULT NULL,
  follow_up_id int DEFAULT NULL,
  follow_up_name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  team_business_id int DEFAULT NULL,
  business_info_type int DEFAULT NULL,
  is_customer tinyint(1) DEFAULT NULL,
  is_supplier tinyint(1) DEFAULT NULL,
  total int DEFAULT NULL,
  empty_scale int DEFAULT NULL,
  overseas int DEFAULT NULL,
  empty_lable_type int DEFAULT NULL,
  empty_country int DEFAULT NULL,
  empty_province int DEFAULT NULL,
  start_last_update_time datetime DEFAULT NULL,
  end_last_update_time datetime DEFAULT NULL,
  business_name_length int DEFAULT NULL,
  not_in_area int DEFAULT NULL,
  contact_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_business_baseinfo_supplier (
  id int NOT NULL AUTO_INCREMENT,
  business_id int DEFAULT NULL,
  supplier_id int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_business_department (
  id int NOT NULL AUTO_INCREMENT,
  business_id int DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  team_audience_flag int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_business_staff_baseinfo_industry (
  id int NOT NULL AUTO_INCREMENT,
  baseinfo_id int DEFAULT NULL,
  industry_id int DEFAULT NULL,
  industry_name varchar(255) DEFAULT NULL,
  total int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_business_staff_baseinfo_log (
  id int NOT NULL AUTO_INCREMENT,
  baseinfo_id int DEFAULT NULL,
  content text DEFAULT NULL,
  status int DEFAULT NULL,
  type int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_business_staff_baseinfo (
  id int NOT NULL AUTO_INCREMENT,
  address varchar(255) DEFAULT NULL,
  area_id int DEFAULT NULL,
  area_name varchar(255) DEFAULT NULL,
  audience_base_info_id int DEFAULT NULL,
  business_id int DEFAULT NULL,
  business_name varchar(255) DEFAULT NULL,
  city_id int DEFAULT NULL,
  city_name varchar(255) DEFAULT NULL,
  country_id int DEFAULT NULL,
  country_name varchar(255) DEFAULT NULL,
  department_id int DEFAULT NULL,
  department_name varchar(255) DEFAULT NULL,
  dimission_date varchar(255) DEFAULT NULL,
  email varchar(255) DEFAULT NULL,
  end_last_update_time datetime DEFAULT NULL,
  exhibitor_number varchar(255) DEFAULT NULL,
  fax varchar(255) DEFAULT NULL,
  follow_up_id int DEFAULT NULL,
  follow_up_name varchar(255) DEFAULT NULL,
  group_by_id tinyint(1) DEFAULT NULL,
  identity_card varchar(255) DEFAULT NULL,
  identity_card_type int DEFAULT NULL,
  induction_date varchar(255) DEFAULT NULL,
  industy_label varchar(255) DEFAULT NULL,
  info_type int DEFAULT NULL,
  is_master int DEFAULT NULL,
  is_vip tinyint DEFAULT NULL,
  last_exhibitor_number int DEFAULT NULL,
  mobile varchar(255) DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  open_id varchar(255) DEFAULT NULL,
  position_id int DEFAULT NULL,
  position_name varchar(255) DEFAULT NULL,
  pre_business_name varchar(255) DEFAULT NULL,
  primary_contact int DEFAULT NULL,
  protection_level int DEFAULT NULL,
  province_id int DEFAULT NULL,
  province_name varchar(255) DEFAULT NULL,
  qq varchar(255) DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  sex varchar(255) DEFAULT NULL,
  sex_name varchar(255) DEFAULT NULL,
  site_status varchar(255) DEFAULT NULL,
  source_id int DEFAULT NULL,
  statuts int DEFAULT 1,
  team_audience_flag int DEFAULT NULL,
  team_business_id int DEFAULT NULL,
  telphone varchar(255) DEFAULT NULL,
  topic_label varchar(255) DEFAULT NULL,
  total int DEFAULT NULL,
  trade_label varchar(255) DEFAULT NULL,
  visit_group_user_id int DEFAULT NULL,
  weixin varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_business_staff_baseinfo_spectacle_log (
  id int NOT NULL AUTO_INCREMENT,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  exhibition_name varchar(255) DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  numbers int DEFAULT NULL,
  staff_baseinfo_id int DEFAULT NULL,
  type int DEFAULT NULL,
  year int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_business_staff_baseinfo_topic (
  id int NOT NULL AUTO_INCREMENT,
  baseinfo_id int DEFAULT NULL,
  topic_id int DEFAULT NULL,
  topic_name varchar(255) DEFAULT NULL,
  total int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_business_staff_baseinfo_trade (
  id int NOT NULL AUTO_INCREMENT,
  baseinfo_id int DEFAULT NULL,
  total int DEFAULT NULL,
  trade_id int DEFAULT NULL,
  trade_name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_exhibition (
  id int NOT NULL AUTO_INCREMENT,
  name varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_exhibition_master_contact (
  id int NOT NULL AUTO_INCREMENT,
  exhibitor_id int DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  mobile varchar(255) DEFAULT NULL,
  email varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_exhibitor_classify (
  id int NOT NULL AUTO_INCREMENT,
  name varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_exhibitor_potential (
  id int NOT NULL AUTO_INCREMENT,
  business_name varchar(255) DEFAULT NULL,
  exhibitor_type varchar(255) DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  sync_status tinyint(1) NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_interest (
  id int NOT NULL AUTO_INCREMENT,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  interest_name varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_potential_add_wx_audience (
  id int NOT NULL AUTO_INCREMENT,
  baseinfo_id int DEFAULT NULL,
  business_name varchar(255) DEFAULT NULL,
  contact varchar(255) DEFAULT NULL,
  department_name varchar(255) DEFAULT NULL,
  external_userid varchar(255) DEFAULT NULL,
  follow_up_id int DEFAULT NULL,
  follow_up_name varchar(255) DEFAULT NULL,
  follow_up_time datetime DEFAULT NULL,
  mobile varchar(255) DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  new_follow_up_id int DEFAULT NULL,
  pool_id int DEFAULT NULL,
  position_name varchar(255) DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  task_id int DEFAULT NULL,
  type int DEFAULT NULL,
  update_by varchar(255) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  we_no varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_pre_register_record (
  id int NOT NULL AUTO_INCREMENT,
  agent_register_id int DEFAULT NULL,
  baseinfo_id int DEFAULT NULL,
  card_no varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  exhibitor_invite_no varchar(255) DEFAULT NULL,
  identity_card varchar(255) DEFAULT NULL,
  invite_user_id int DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  mobile varchar(255) DEFAULT NULL,
  number int DEFAULT NULL,
  order_sn varchar(255) DEFAULT NULL,
  pre_regist_source varchar(255) DEFAULT NULL,
  pre_regist_source_key varchar(255) DEFAULT NULL,
  pre_regist_source_url varchar(1024) DEFAULT NULL,
  pre_regist_time datetime DEFAULT NULL,
  question varchar(255) DEFAULT NULL,
  sms_status varchar(255) DEFAULT NULL,
  source varchar(255) DEFAULT NULL,
  web_user_id int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_team_business_contact_log (
  id int NOT NULL AUTO_INCREMENT,
  team_business_id int DEFAULT NULL,
  mode int DEFAULT NULL,
  contact_result int DEFAULT NULL,
  contact_detail int DEFAULT NULL,
  contact_remark varchar(255) DEFAULT NULL,
  record_url varchar(1024) DEFAULT NULL,
  attachment_url varchar(1024) DEFAULT NULL,
  call_duration int DEFAULT NULL,
  template_id int DEFAULT NULL,
  contact_user_id int DEFAULT NULL,
  contact_user_name varchar(255) DEFAULT NULL,
  be_contact_user_name varchar(255) DEFAULT NULL,
  be_contact_mode varchar(255) DEFAULT NULL,
  contact_time datetime DEFAULT NULL,
  next_contact_time datetime DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_team_business (
  id int NOT NULL AUTO_INCREMENT,
  address varchar(255) DEFAULT NULL,
  area_id int DEFAULT NULL,
  area_name varchar(255) DEFAULT NULL,
  arrived_number int DEFAULT NULL,
  arrived int DEFAULT 0,
  city_id int DEFAULT NULL,
  city_name varchar(255) DEFAULT NULL,
  country_id int DEFAULT NULL,
  country_name varchar(255) DEFAULT NULL,
  exhibition_name varchar(255) DEFAULT NULL,
  follow_up_id int DEFAULT NULL,
  follow_up_name varchar(255) DEFAULT NULL,
  locked int DEFAULT 0,
  master_staff_info_mobile varchar(255) DEFAULT NULL,
  master_staff_info_name varchar(255) DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  number int DEFAULT NULL,
  province_id int DEFAULT NULL,
  province_name varchar(255) DEFAULT NULL,
  send_car int DEFAULT NULL,
  send_card int DEFAULT NULL,
  status int DEFAULT 1,
  sync tinyint(1) DEFAULT NULL,
  team_flag int DEFAULT NULL,
  trade_business_num int DEFAULT NULL,
  trade_business_present_num int DEFAULT NULL,
  trade_business_staff_num int DEFAULT NULL,
  trade_business_staff_present_num int DEFAULT NULL,
  trade_id int DEFAULT NULL,
  trade_name varchar(255) DEFAULT NULL,
  type int DEFAULT NULL,
  visit_group_id int DEFAULT NULL,
  visit_time varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_team_business_staff_info (
  id int NOT NULL AUTO_INCREMENT,
  card_no varchar(255) DEFAULT NULL,
  is_master int DEFAULT NULL,
  meeting_serial_no_str varchar(255) DEFAULT NULL,
  mobile varchar(255) DEFAULT NULL,
  number int DEFAULT NULL,
  staff_info_id int DEFAULT NULL,
  sync tinyint(1) DEFAULT NULL,
  team_business_id int DEFAULT NULL,
  visit_date varchar(64) DEFAULT NULL,
  visit_group_user_id int DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_team_business_team_business_cost (
  id int NOT NULL AUTO_INCREMENT,
  business_id int DEFAULT NULL,
  business_name varchar(255) DEFAULT NULL,
  cost_id int DEFAULT NULL,
  num int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_team_meeting (
  id int NOT NULL AUTO_INCREMENT,
  name varchar(255) DEFAULT NULL,
  number int DEFAULT NULL,
  serial_no int DEFAULT NULL,
  update_by varchar(255) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_team_meeting_regist_record (
  id int NOT NULL AUTO_INCREMENT,
  create_time datetime DEFAULT NULL,
  number int DEFAULT NULL,
  serial_no int DEFAULT NULL,
  team_business_staff_info_id int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS team_push_log (
  id int NOT NULL AUTO_INCREMENT,
  team_id int DEFAULT NULL,
  task_base_info_id int DEFAULT NULL,
  bus_detail_id int DEFAULT NULL,
  push_type int DEFAULT NULL,
  push_time datetime DEFAULT NULL,
  content text DEFAULT NULL,
  receive_user int DEFAULT NULL,
  receive_user_name varchar(255) DEFAULT NULL,
  status int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
